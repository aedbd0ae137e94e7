/*
 * Add-friend screen with an address-book row, two other rows and a search bar, all handled by one
 * onClick. The address-book row opens the contact-matching screen. The search button opens person
 * search with the typed nickname. Both screens are started for a result, but onActivityResult only
 * hands the result to the base class. onCreate must run before any click can arrive, since it
 * looks up every view and registers this activity as its listener.
 */
package com.huawei.bone.sns.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.huawei.bone.sns.IdRes;
import com.huawei.bone.sns.LayoutRes;
import com.huawei.bone.sns.StringRes;
import com.huawei.bone.sns.ui.base.BaseActivity;
import com.huawei.bone.sns.ui.base.TitleBar;
import com.huawei.bone.sns.view.SearchBarView;

public class SNS_AddFriendActivity extends BaseActivity implements
		View.OnClickListener
{
	private final String className = "com.huawei.bone.sns.ui.SNS_AddFriendActivity";
	private final int requestAddressList = 0;
	private final int requestSearch = 1;
	private final int requestQr = 2;
	private final int requestWechat = 3;
	private RelativeLayout addressBookRow;
	private RelativeLayout wechatRow;
	private RelativeLayout qqRow;
	private ImageButton searchButton;
	private EditText searchEdit;

	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public final int getLayoutId()
	{
		return LayoutRes.sns_add_friends;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v)
	{
		// Views are compared by identity against the fields set in onCreate, so only views
		// registered there can match a branch.
		if (v == addressBookRow) {
			startActivityForResult(new Intent(SNS_AddFriendActivity.this,
					SNS_AddressListFriendActivity.class), requestSearch);
		}
		else if (v == wechatRow)
		{

		}
		else if (v == qqRow)
		{

		}
		else if (v == searchButton)
		{
			Intent intent = new Intent(SNS_AddFriendActivity.this,
					SNS_SearchPersonActivity.class);
			// The key must match the one the search screen reads; the value is the raw text, which
			// may be empty.
			intent.putExtra("SEACH_EDIT_TEXT",
					searchEdit.getText().toString());
			// Request code 0, the same value as requestAddressList.
			startActivityForResult(intent, 0);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		titleBar = new TitleBar(SNS_AddFriendActivity.this, 1);
		titleBar.setTitle(getString(StringRes.sns_add_friend));
		addressBookRow = (RelativeLayout) findViewById(IdRes.search_friends_of_address_book_title_rl);
		addressBookRow.setOnClickListener(this);
		wechatRow = (RelativeLayout) findViewById(IdRes.add_friends_of_wechat_title_rl);
		wechatRow.setOnClickListener(this);
		qqRow = (RelativeLayout) findViewById(IdRes.add_friends_of_qq_title_rl);
		qqRow.setOnClickListener(this);
		// The button and the text box are both looked up inside the SearchBarView, so the same ids
		// elsewhere in the layout are not picked up.
		searchButton = (ImageButton) ((SearchBarView) findViewById(IdRes.searchbar))
				.findViewById(IdRes.searchbar_btn_excute);
		searchButton.setOnClickListener(this);
		searchEdit = (EditText) ((SearchBarView) findViewById(IdRes.searchbar))
				.findViewById(IdRes.searchbar_txt_nickname);
	}
}
