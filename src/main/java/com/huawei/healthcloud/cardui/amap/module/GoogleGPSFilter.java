package com.huawei.healthcloud.cardui.amap.module;

/**
 * The first 20 fixes pass straight through. Later fixes fill a 10-slot window. A jump or a gap
 * over 5000 ms emits the window, and a full window is sampled down. A null result means nothing
 * new to draw.
 */
public class GoogleGPSFilter {

    // filter window size
    private int windowSize = 10;
    // minimum timestamp difference (by milliseconds)
    private int miniTimeDeviation = 1000;
    // if timestamp exceeds the maximum difference, output the buffered
    // coordinates
    private int longTimeDeviation = 5000;
    // maximum difference latitude value
    private double maxLatDeviation = 0.00015;
    // maximum difference longitude value
    private double maxLngDeviation = 0.00015;

    // Take a point per three points when out of scope
    private int splitCount = 3;
    // the number of location points passed through before filtering starts
    private int num = 0;
    // number of initial points that are not filtered
    private int FILTER_NUM = 20;

    // filter window (fixed length)
    // cache location of the filter
    private GoogleBasePoint[] buffer = new GoogleBasePoint[this.windowSize];
    private int currentSize;
    // sampling step within the window
    private int splitStep = this.windowSize / this.splitCount;

    // Note: Receive the original GPS points
    private GoogleBasePoint endLocation;
    // Note: the latest location is received after send to the drawing point
    private GoogleBasePoint prevLocation;

    public GoogleGPSFilter() {

    }

    public GoogleBasePoint[] addLocation(final GoogleBasePoint location) {
        GoogleBasePoint[] filterResults = null;
        this.endLocation = location;
        // when filter the first few points is not enabled
        if (num < FILTER_NUM) {
            // num stops at FILTER_NUM, so the passthrough covers only the first 20 calls per
            // instance, even across clear.
            num++;
            filterResults = new GoogleBasePoint[] { location };
        }

        else {
            // The fix opens an empty window and is emitted at once. prevLocation records it as
            // sent.
            if (currentSize == 0) {
                addLocationToBuffer(location);
                prevLocation = location;
                filterResults = new GoogleBasePoint[] { location };
            }

            else {
                GoogleBasePoint lastLocation = buffer[currentSize - 1];
                // The gap is taken as an absolute value, so out-of-order timestamps count by size.
                // Gaps under 1000 ms return null and drop the fix.
                long locationTimeDifference = Math.abs(lastLocation
                        .getLocatedTime() - location.getLocatedTime());
                // the point follows the previous one too closely
                if (locationTimeDifference < miniTimeDeviation) {
                    // do nothing
                } // if the time interval is greater than the time-out
                else if (locationTimeDifference > longTimeDeviation) {
                    // Returns the earlier window. The new fix only starts the next window.
                    filterResults = flushWindowsByAll(location);
                } else {
                    double latDistance = Math.abs(lastLocation.getLatlng().latitude
                            - location.getLatlng().latitude);
                    double lngDistance = Math.abs(lastLocation.getLatlng().longitude
                            - location.getLatlng().longitude);
                    // the difference of latitude or longitude is greater than
                    // the maximum deviation
                    if (latDistance >= maxLatDeviation
                            || lngDistance >= maxLngDeviation) {
                        filterResults = flushWindowsByAll(location);
                    } else {
                        addLocationToBuffer(location);
                        // buffer.length is always windowSize, because addLocationToBuffer
                        // allocates that size.
                        if (currentSize == buffer.length) {
                            filterResults = flushWindowBySampling();
                        }
                    }
                }
            }
        }
        return filterResults;
    }

    private GoogleBasePoint[] flushWindowBySampling() {
        GoogleBasePoint[] filterResults = null;

        double latDistance = Math.abs(buffer[0].getLatlng().latitude
                - buffer[currentSize - 1].getLatlng().latitude);
        double lngDistance = Math.abs(buffer[0].getLatlng().longitude
                - buffer[currentSize - 1].getLatlng().longitude);

        // If the starting point and the end point location distance is too
        // large, the sampling interval split out a point
        if (latDistance > maxLatDeviation * splitCount
                || lngDistance > maxLngDeviation * splitCount) {
            // One slot (splitCount - 2). With splitStep 3 the loop runs once, from 3 against a
            // bound of 10 - 6 = 4, emitting buffer[3]. Change windowSize and splitCount together.
            filterResults = new GoogleBasePoint[splitCount - 2];
            int index = 0;

            int flushStart = splitStep;
            for (int count = currentSize - splitStep * 2; flushStart < count; flushStart += splitStep) {
                filterResults[index++] = buffer[flushStart];
                prevLocation = buffer[flushStart];
            }

            // buffer[6..9] become the new window, leaving currentSize 4.
            for (int i = flushStart; i < currentSize; i++) {
                buffer[i - flushStart] = buffer[i];
            }

            for (int i = currentSize, count = windowSize; i < count; i++) {
                buffer[i - flushStart] = null;
            }
            currentSize -= flushStart;
        } else {
            GoogleBasePoint preciseLocation = buffer[0];
            // The scan covers buffer[0..4] for the smallest accuracy value and exits with i = 5.
            // buffer[5..9] stay buffered.
            int flushCount = currentSize / 2;

            int i = 1;
            for (int count = flushCount; i < count; i++) {
                if (buffer[i].getAccuracy() < preciseLocation.getAccuracy()) {
                    preciseLocation = buffer[i];
                }
            }

            int flushStart = i;
            // A fix already sent as prevLocation is not emitted again, and the result stays null.
            if (prevLocation != preciseLocation) {
                prevLocation = preciseLocation;
                filterResults = new GoogleBasePoint[] { preciseLocation };
            }

            int shiftLength = currentSize;
            for (i = flushStart; i < shiftLength; i++) {
                buffer[i - flushStart] = buffer[i];
            }

            for (i = currentSize; i < windowSize; i++) {
                buffer[i - flushStart] = null;
            }
            currentSize -= flushStart;
        }

        return filterResults;
    }

    /**
     * Returns the buffered fixes in order. The next addLocation reallocates the buffer because
     * currentSize is 0.
     */
    public GoogleBasePoint[] clear() {
        GoogleBasePoint[] filterResults = new GoogleBasePoint[currentSize];
        for (int i = 0, count = currentSize; i < count; i++) {
            filterResults[i] = buffer[i];
        }
        currentSize = 0;
        buffer = null;
        return filterResults;
    }

    private GoogleBasePoint[] flushWindowsByAll(final GoogleBasePoint location) {
        GoogleBasePoint[] results;
        // Requires currentSize of at least 1. A first point already emitted is skipped, so a
        // window holding only it yields an empty array.
        if (prevLocation == buffer[0]) {
            results = new GoogleBasePoint[currentSize - 1];
            System.arraycopy(buffer, 1, results, 0, currentSize - 1);
        } else {
            results = new GoogleBasePoint[currentSize];
            System.arraycopy(buffer, 0, results, 0, currentSize);
        }
        prevLocation = buffer[currentSize - 1];

        currentSize = 0;
        addLocationToBuffer(location);

        return results;
    }

    private void addLocationToBuffer(final GoogleBasePoint location) {
        if (currentSize == 0) {
            buffer = new GoogleBasePoint[this.windowSize];
            currentSize = 0;
        }
        buffer[currentSize] = location;
        currentSize++;
    }

}
