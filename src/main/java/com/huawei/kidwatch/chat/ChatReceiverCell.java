/*
 * A received-voice chat cell that swaps its content view's background between an animated playing
 * drawable and a static frame, using the playing and content fields inherited from ChatBaseCell.
 * setPlay changes the visuals only when the requested state differs from playing and then records
 * it, while measuring and layout are left to the base class.
 */
package com.huawei.kidwatch.chat;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;

import com.huawei.kidwatch.feature.R;

public class ChatReceiverCell extends ChatBaseCell {
    private AnimationDrawable playAnimation = null;

    public ChatReceiverCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatReceiverCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setPlay(boolean play) {
        // Example: calling setPlay(true) twice starts the animation once, because the second call
        // finds playing already true.
        if (this.playing != play) {
            if (play) {
                this.content.setBackgroundResource(R.drawable.receiver_playanim);
                // The cast requires receiver_playanim to inflate as an AnimationDrawable.
                this.playAnimation = (AnimationDrawable) this.content.getBackground();
                this.playAnimation.stop();
                this.playAnimation.start();
            } else {
                // This is null until the first play, so a stop before any play is skipped.
                if (this.playAnimation != null) {
                    this.playAnimation.stop();
                }
                this.content.setBackgroundResource(R.drawable.receiver_voice_node_playing003);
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
