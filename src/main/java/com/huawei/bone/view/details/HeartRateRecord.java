package com.huawei.bone.view.details;

/**
 * One day's heart rate in {@link DetailMonthHeartRateView}: either a range (rates[0] the high,
 * rates[1] the low) or a single measured rate; a day without data keeps its column empty.
 */
class HeartRateRecord {

    private final int[] rates = new int[2];

    private int singleRate = 0;

    private boolean hasData = true;

    HeartRateRecord(DetailMonthHeartRateView view) {
    }

    int[] getRates() {
        return rates;
    }

    void setRates(int high, int low) {
        rates[0] = high;
        rates[1] = low;
        singleRate = 0;
    }

    int getSingleRate() {
        return singleRate;
    }

    /** A single rate stands for both ends of the range, so the highest and lowest scans see it. */
    void setSingleRate(int rate) {
        singleRate = rate;
        rates[0] = rate;
        rates[1] = rate;
    }

    boolean hasData() {
        return hasData;
    }

    void setHasData(boolean hasData) {
        this.hasData = hasData;
    }
}
