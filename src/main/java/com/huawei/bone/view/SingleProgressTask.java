package com.huawei.bone.view;

/**
 * One tick of the single-arc animation of {@link CircleProgressBar}: advances the drawn progress by
 * one step towards the target, redraws, and posts itself again until the target is reached.
 */
class SingleProgressTask implements Runnable {

    private final CircleProgressBar bar;

    SingleProgressTask(CircleProgressBar bar) {
        this.bar = bar;
    }

    @Override
    public void run() {
        if (bar.elapsedTicks < bar.progress) {
            bar.elapsedTicks++;
            bar.invalidate();
            bar.handler.postDelayed(this, bar.animationDelay);
        } else {
            bar.elapsedTicks = bar.progress;
            bar.invalidate();
        }
    }
}
