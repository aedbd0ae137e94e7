package com.huawei.kidwatch.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A voice message in the chat: its bubble (content), whose background shows the message playing
 * or still; the sender's and the receiver's cells draw it their own way.
 */
public abstract class ChatBaseCell extends FrameLayout {

    protected View content;

    protected boolean playing;

    public ChatBaseCell(Context context) {
        this(context, null);
    }

    public ChatBaseCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatBaseCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        content = new View(context);
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the message as playing or still. */
    public abstract void setPlay(boolean play);

    public boolean isPlaying() {
        return playing;
    }
}
