package com.huawei.healthcloud.common.android.ui.view.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.huawei.healthcloud.common.android.R;

/**
 * ListView with rounded corners
 * 
 */
public class CornerListView extends ListView {
	public CornerListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CornerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CornerListView(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// On touch down the selector is chosen by the row's position, so the highlight shape
			// matches that row: first, last, middle, or the only row.
			int mPosition = pointToPosition((int) motionEvent.getX(), (int) motionEvent.getY());
			if (mPosition != INVALID_POSITION) {
				if (mPosition == 0) {
					// A single row is both first and last, so it is checked first and gets the
					// fully rounded shape.
					if (mPosition == getAdapter().getCount() - 1) {
						// The only item in the list
						setSelector(R.drawable.common_ui_dialog_listview_shape);
					} else {
						//The top of the users dialog box selection effect
						setSelector(R.drawable.common_ui_dialog_list_first_item_shape);
					}
				} else if (mPosition == getAdapter().getCount() - 1) {
					//The bottom of the users dialog box selection effect
					setSelector(R.drawable.common_ui_dialog_list_last_item_shape);
				} else {
					//The middle of the users dialog box selection effect
					setSelector(R.drawable.common_ui_dialog_list_middle_item_shape);
				}
			}
			break;

		default:
			break;
		}
		// The touch is never consumed here; it always goes on to the normal ListView handling.
		return super.onInterceptTouchEvent(motionEvent);
	}
	

}
