/*
 * A pull-to-refresh container whose refreshable content is a ListView with no divider and no
 * vertical scrollbar, built by createListView. The constructor registers a BandRefreshListener
 * bound to this view. isReadyForPull lets a pull start only when isFirstItemVisible finds the list
 * at its top. Callers supply the MemberDatasTable callback, and optionally a
 * MessageCenterViewPage, through the setters.
 */
package com.huawei.bone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

import com.huawei.bone.R;
import com.huawei.common.util.LogUtil;

public class BandPullRefreshView extends BasePullRefreshView {

	/** Refresh callback */
	MemberDatasTable refreshCallback = null;

	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs) {
		return createListView(context, attrs);
	}
	
	public BandPullRefreshView(Context context) {
		this(context, null);
	}

	public BandPullRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LogUtil.log("BandPullRefreshView", new String[]{"BandPullRefreshView ctor..."});
		// The refreshListener field is declared further down, but Java runs field initializers as
		// soon as super returns, so it is already set here.
		setOnRefreshListener(refreshListener);
	}
	
	protected ListView createListView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context, attrs);
		listView.setDivider(null);
		listView.setVerticalScrollBarEnabled(false);
		// The fixed id R.id.bandmainview lets other code find the list with findViewById.
		listView.setId(R.id.bandmainview);
		LogUtil.log("BandPullRefreshView", new String[]{"createRefreshableView: mainView = " + listView});
		return listView;
	}

	/**
	 * Refresh a callback method
	 * @param refreshCallback Refresh callback method
	 */
	public void setRefreshCallback(MemberDatasTable refreshCallback) {
		this.refreshCallback = refreshCallback;
	}
	
	public void setRefreshCallbackAndPage(MemberDatasTable refreshCallback,
			MessageCenterViewPage messageCenterViewPage){
		setRefreshCallback(refreshCallback);
		setMessageCenterViewPage(messageCenterViewPage);
	}
	
	private final RefreshListener<ListView> refreshListener = new BandRefreshListener(this);
	
	@Override
	protected boolean isReadyForPull() {
		return isFirstItemVisible();
	}
	
	private boolean isFirstItemVisible() {
		final Adapter adapter = ((ListView) refreshableView).getAdapter();
		boolean b = false;

		// With no adapter or no items there is nothing to scroll, so a pull is allowed.
		if ((null == adapter) || adapter.isEmpty()) {
			LogUtil.log("BandPullRefreshView",
					new String[]{"isFirstItemVisible. Empty View."});
			b = true;
		} else {
			// Positions 0 and 1 both count as the top of the list; getTop() decides
			if (((ListView) refreshableView).getFirstVisiblePosition() <= 1) {
				// Child index 0 is the first attached row, the one at getFirstVisiblePosition.
				final View firstVisibleChild = ((ListView) refreshableView).getChildAt(0);
				if (firstVisibleChild != null) {
					// A pull is allowed only when that row's top is not above the list's own top.
					// When no child is attached, or the first visible position is above 1, b stays
					// false.
					b = (firstVisibleChild.getTop() >= ((ListView) refreshableView).getTop());
					LogUtil.log("BandPullRefreshView",
							new String[]{"check is first item visiable b = " + b});
					if (!b) {
						LogUtil.logWithContext(
								getContext(),
								"BandPullRefreshView",
								new String[]{"firstVisibleChild.getTop() = "
										+ firstVisibleChild.getTop()});
						LogUtil.logWithContext(
								getContext(),
								"BandPullRefreshView",
								new String[]{"firstVisibleChild.getTop() = "
										+ firstVisibleChild.getTop()});
					}
				}
			}
		}
		return b;
	}
}
