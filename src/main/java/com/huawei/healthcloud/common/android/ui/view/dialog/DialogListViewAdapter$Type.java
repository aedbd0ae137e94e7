package com.huawei.healthcloud.common.android.ui.view.dialog;

/**
 * Dialog Listview Adapter Types
 * 
 */
public final class DialogListViewAdapter$Type {
	/**
	 * Single choice list type
	 */
	public static final int RADIO = 0;

	/**
	 * Multiple choice list type
	 */
	public static final int MULTI_SELECTE = 1;
}
