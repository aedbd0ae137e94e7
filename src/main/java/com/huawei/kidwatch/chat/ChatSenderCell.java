/*
 * A sent-voice chat cell that, like the receiver cell, animates its content background while
 * playing and shows a static frame otherwise, using the inherited playing and content fields. Only
 * a change of state touches the drawables, and the requested state is always stored afterwards.
 */
package com.huawei.kidwatch.chat;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;

import com.huawei.kidwatch.feature.R;

public class ChatSenderCell extends ChatBaseCell {
    private AnimationDrawable playAnimation = null;

    /**
     * The Context-only constructor lets the cell be built in code without XML attributes.
     */
    public ChatSenderCell(Context context) {
        super(context);
    }

    public ChatSenderCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatSenderCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setPlay(boolean play) {
        if (this.playing != play) {
            if (play) {
                // The fresh background must be an AnimationDrawable for the cast below to succeed.
                this.content.setBackgroundResource(R.drawable.sender_playanim);
                this.playAnimation = (AnimationDrawable) this.content.getBackground();
                // Calling stop() before start() keeps start() from being ignored if the drawable
                // is already marked running.
                this.playAnimation.stop();
                this.playAnimation.start();
            } else {
                // The guard covers a stop request that arrives before any animation was created.
                if (this.playAnimation != null) {
                    this.playAnimation.stop();
                }
                this.content.setBackgroundResource(R.drawable.sender_voice_node_playing003);
            }
        }
        this.playing = play;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }
}
