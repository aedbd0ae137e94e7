/*
 * An EditText that reports every key event arriving before the input method to a
 * CommentKeyHandler. It consumes the back key only when the view was inflated with more than 12
 * XML attributes; every other key passes on.
 */
package com.huawei.bone.social.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/** 
 * comment edit text that notifies a listener on pre-IME key events;
 */
public class CommentEditText extends EditText
{
    private CommentKeyHandler hideListener;
    int attributeCount;
    
    public CommentEditText(Context context) 
    {
        super(context);
    }
    
    public CommentEditText(Context context, AttributeSet attrs) 
    {
        super(context, attrs);
        // Only this constructor records the attribute count. Views built with the other two
        // constructors keep 0, so their back key is never consumed here.
        this.attributeCount = attrs.getAttributeCount();
    }
    
    public CommentEditText(Context context, AttributeSet attrs, int defStyle) 
    {
        super(context, attrs, defStyle);
    }
    
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) 
    {
        //the back key is consumed only when more than 12 attributes were set
        boolean flag = false;
        // Returning true stops the event before the input method sees it; returning false lets it
        // continue as usual.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode() && attributeCount > 12) 
        {
            hideListener.handle(this);
            flag = true;
        } 
        else 
        {
            hideListener.handle(this);
        }
        
        return flag;
    }
    
    public void setKeyboardHideListener(CommentKeyHandler listener) 
    {
        hideListener = listener;
    }
}
