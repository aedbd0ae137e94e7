/*
 * Shows the current date and time and refreshes it once a second. A daemon Timer runs a TimerTask
 * every 1000 ms, and the task only posts TIME_UPDATE to mTimeUpdater. The Handler formats the
 * system time and sets the text on the thread whose Looper it was created on. The constructors
 * start the timer. Detaching cancels it and drops queued messages. Reattaching builds a fresh task
 * and timer.
 */
package com.huawei.singlexercise.amap.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.huawei.singlexercise.R;

import java.util.Timer;
import java.util.TimerTask;

public class DateTimeTextView extends TextView {

    public static final int TIME_UPDATE = 1;

    private Timer mTimer;

    /**
     * Created with no Looper argument, so it binds to the constructing thread's Looper; setText
     * therefore never runs on the timer's background thread.
     */
    final Handler mTimeUpdater = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TIME_UPDATE:
                    long sysTime = System.currentTimeMillis();
                    // Pattern: year, month and day digits, each followed by its localized suffix
                    // string (quoted, so that its letters are no pattern letters), then four
                    // spaces and 24-hour HH:mm.
                    CharSequence sysTimeStr = DateFormat
                            .format("yyyy'" + getContext().getString(R.string.hw_show_year) + "'MM'" + getContext().getString(R.string.hw_show_month) + "'dd'" + getContext().getString(R.string.hw_show_day) + "'    HH:mm",
                                    sysTime);
                    DateTimeTextView.this.setText(sysTimeStr);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Runs on the Timer's own thread and does no view work itself, only posting a message for the
     * Handler.
     */
    TimerTask mTask = new TimerTask() {
        @Override
        public void run() {
            mTimeUpdater.sendEmptyMessage(TIME_UPDATE);
        }
    };

    public DateTimeTextView(Context context) {
        super(context);
        if (mTimer == null) {
            // A daemon timer thread does not keep the process alive; a delay of 0 fills the text
            // at once, then every 1000 ms.
            mTimer = new Timer(true);
            mTimer.schedule(mTask, 0, 1000);
        }
    }

    public DateTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (mTimer == null) {
            mTimer = new Timer(true);
            mTimer.schedule(mTask, 0, 1000);
        }
    }

    public DateTimeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (mTimer == null) {
            mTimer = new Timer(true);
            mTimer.schedule(mTask, 0, 1000);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mTimer == null) {
            // A fresh task is needed because a TimerTask that was already scheduled, even on a
            // now-cancelled Timer, cannot be scheduled again.
            mTask = new TimerTask() {
                @Override
                public void run() {
                    mTimeUpdater.sendEmptyMessage(TIME_UPDATE);
                }
            };
            mTimer = new Timer(true);
            mTimer.schedule(mTask, 0, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mTimer != null) {
            mTimer.cancel();
            // Clearing the field is what lets onAttachedToWindow see that the timer must be
            // restarted.
            mTimer = null;
        }
        // Discards any TIME_UPDATE already queued, so no pending refresh reaches setText after
        // detach.
        mTimeUpdater.removeMessages(TIME_UPDATE);
        super.onDetachedFromWindow();
    }
}
