package com.huawei.bone.view;

/**
 * One tick of the segmented animation of {@link CircleProgressBar}: moves each committed segment
 * one step towards its target; once all three are reached, fills the largest one up to the
 * maximum and stops.
 */
class SegmentedProgressTask implements Runnable {

    private final CircleProgressBar bar;

    SegmentedProgressTask(CircleProgressBar bar) {
        this.bar = bar;
    }

    @Override
    public void run() {
        boolean moved = false;
        if (bar.committedOne < bar.segmentOne) {
            bar.committedOne++;
            moved = true;
        }
        if (bar.committedTwo < bar.segmentTwo) {
            bar.committedTwo++;
            moved = true;
        }
        if (bar.committedThree < bar.segmentThree) {
            bar.committedThree++;
            moved = true;
        }
        if (moved) {
            bar.elapsedTicks++;
            bar.handler.postDelayed(this, bar.animationDelay);
        } else {
            bar.fillRemainder(true);
        }
        bar.invalidate();
    }
}
