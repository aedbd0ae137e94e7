/*
 * Shows the current date and time as this view's text and refreshes it every second. A daemon
 * Timer runs MyTimerTask on its own thread, and the task posts TIME_UPDATE to DateTimeHandler,
 * which formats the clock and calls setText on the thread that built the view. Both helpers hold
 * the view only weakly, so a pending tick never keeps a discarded view alive. Ticking starts in
 * every constructor and stops only through cancelTimer.
 */
package com.huawei.healthcloud.cardui.amap.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.huawei.common.util.LogUtil;
import com.huawei.healthcloud.cardui.R;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class DateTimeTextView extends TextView {
    private static final String TAG = "DateTimeTextView";
    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the
     * constructing thread. The view must therefore be created on a thread that has a Looper,
     * usually the UI thread, or this initializer throws.
     */
    Handler mTimeUpdater = new DateTimeHandler(this);
    TimerTask mTask = new MyTimerTask(this);
    /**
     * Message code that the timer task sends and handleMessage matches; other codes are ignored.
     */
    public static final int TIME_UPDATE = 0x01f4;
    /**
     * One timer thread per view instance; the daemon flag keeps it from holding the process open.
     */
    private Timer mTimer = new Timer(true);

    public DateTimeTextView(Context context) {
        super(context);
        // Delay 0 fills the text at once instead of one period later. Each constructor runs only
        // one super call, so mTask is scheduled exactly once, and a TimerTask cannot be scheduled
        // twice.
        mTimer.schedule(mTask, 0, 1000);  //每1000ms一次
    }

    public DateTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTimer.schedule(mTask, 0, 1000);  //每1000ms一次
    }

    public DateTimeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTimer.schedule(mTask, 0, 1000);  //每1000ms一次
    }

    /**
     * After cancel no further ticks arrive and the text freezes. A cancelled Timer rejects new
     * schedules, so the clock cannot be restarted on this instance.
     */
    public void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    static class DateTimeHandler extends Handler {

        private WeakReference<DateTimeTextView> mView;

        public DateTimeHandler(DateTimeTextView view) {
            mView = new WeakReference<DateTimeTextView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            final DateTimeTextView view = mView.get();
            // A cleared reference means the view was collected, so any queued updates are dropped
            // as well.
            if (null == view) {
                LogUtil.debug(DateTimeTextView.TAG, "handleMessage() view is null");
                removeCallbacksAndMessages(null);
                return;
            }
            long sysTime;

            switch (msg.what) {
                case DateTimeTextView.TIME_UPDATE: {
                    sysTime = System.currentTimeMillis();
                    // Gives the year, month and day, each followed by its localized label (quoted,
                    // so that its letters are no pattern letters), then four spaces and 24-hour
                    // HH:mm. Per-second ticks change the text only when the minute rolls over.
                    view.setText(DateFormat
                            .format("yyyy'"
                                    + view.getContext().getString(R.string.hw_show_year) + "'MM'"
                                    + view.getContext().getString(R.string.hw_show_month) + "'dd'"
                                    + view.getContext().getString(R.string.hw_show_day) + "'    HH:mm",
                                    sysTime));
                    break;
                }
                default:
                    break;
            }
        }
    }

    static class MyTimerTask extends TimerTask {
        private final WeakReference<DateTimeTextView> mTextView;

        public MyTimerTask(DateTimeTextView view) {
            mTextView = new WeakReference<DateTimeTextView>(view);
        }

        @Override
        public void run() {
            final DateTimeTextView view = mTextView.get();
            if (null != view) {
                // Hands the tick from the timer thread to the handler's thread, where touching the
                // view is allowed.
                view.mTimeUpdater.sendEmptyMessage(DateTimeTextView.TIME_UPDATE);
            }
        }
    }
}
