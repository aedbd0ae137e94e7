package com.huawei.bone.social.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/** 
 *comment edittext that notifies a keyboard hide listener on pre-IME key events;
 */
public class CommentDetailEditText extends EditText
{
    private KeyboardHideListener keyboardHideListener;
    
    public CommentDetailEditText(Context context)
    {
        super(context);
    }
    
    public CommentDetailEditText(Context context, AttributeSet attrs) 
    {
        super(context, attrs);
    }
    
    public CommentDetailEditText(Context context, AttributeSet attrs, int defStyle) 
    {
        super(context, attrs, defStyle);
    }
    
    /**
     * Every pre-IME key event calls the listener, whatever the key code or action (down and up).
     * The call has no null check, so a listener must be set whenever the view can get key events,
     * including after clearKeyboardHideListener.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) 
    {
        //dispatch on key events received before the input method handles them;
        keyboardHideListener.hideKeyboard();
        // The default result is returned, so this view does not consume the event itself.
        return super.onKeyPreIme(keyCode, event);
    }
    
    public void setKeyboardHideListener(KeyboardHideListener listener) 
    {
        keyboardHideListener = listener;
    }
    
    /**
     * clear keyboard hide listener
     */
    public void clearKeyboardHideListener() 
    {
        keyboardHideListener = null;
    }
}
