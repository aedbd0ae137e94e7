/*
 * An EditText that tracks whether its address text was typed by the user rather than set from
 * code. Both constructors install focus and text-change handlers, which receive this view and can
 * reach the package-visible fields. A call to setText clears the edited state, and
 * isAddressComplete reports true only when text was edited and validation is allowed.
 */
package com.huawei.kidwatch.menu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

public class FenceAddressEditText extends EditText {
    
    AddressFocusChangeListener addressFocusChangeListener;
    
    public void setAddressFocusChandeListener(AddressFocusChangeListener addressFocusChangeListener){
        this.addressFocusChangeListener =addressFocusChangeListener;
    }
    
    public FenceAddressEditText(Context context){
        super(context);
        initListeners();
    }
    
    public FenceAddressEditText(Context context, AttributeSet attrs){
        super(context,attrs);
        initListeners();
    }
    
    private void initListeners() {
        // Starts with empty text, nothing edited and validation allowed.
        lastText ="";
        textEdited =false;
        canValidate=true;
        setOnFocusChangeListener(new FocusChangeHandler(this));
        this.addTextChangedListener(new TextChangeHandler(this));
    }
    
    @Override
    public void setText(CharSequence text, TextView.BufferType type){
        super.setText(text,type);
        // Text set from code is remembered as lastText and counts as not user-edited, with
        // validation blocked until these flags are changed again.
        lastText =text;
        textEdited =false;
        canValidate=false;
    }
    
    CharSequence lastText;
    boolean textEdited=false;
    boolean canValidate=true;

    /**
     * Indicate whether the address is valid or not.
     * @return validation result
     */
    public boolean isAddressComplete(){
        // Both flags must be true.
        return textEdited && canValidate;
    }
    
}
