/*
 * ImageView that remembers the last resource id passed to setImageResource so getImageResource can
 * return it; the value is 0 until that is called.
 */
package com.huawei.kidwatch.common.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomImageView extends ImageView {
	 
	private int imageResource = 0;
	
	
	public CustomImageView(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	@Override
	public void setImageResource(int resId) {
		// Stored before delegating. Images set by other calls, such as a bitmap, leave this value
		// unchanged.
		this.imageResource = resId;
		super.setImageResource(resId);
	}
	
	public int getImageResource() {
		return imageResource;
	}
}
