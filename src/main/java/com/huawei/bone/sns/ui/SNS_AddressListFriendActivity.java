/*
 * Screen listing address-book contacts in two lists: people who can be followed and people who can
 * be invited. onCreate finds both lists and their titles and shows a count of 0 in each title. It
 * then creates AddressListLogic with the lists and a handler and gives it the saved user id. Each
 * time the screen becomes visible, onStart shows loading and runs a fresh AddressListLoadTask. Row
 * buttons carry their position and kind as view tags. onClick reads these tags and either sends a
 * follow request through PersonManager or opens an SMS composer with an invite text. The list data
 * and the loading indicator are held by AddressListLogic.
 */
package com.huawei.bone.sns.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.bone.sns.IdRes;
import com.huawei.bone.sns.LayoutRes;
import com.huawei.bone.sns.StringRes;
import com.huawei.bone.sns.manager.PersonManager;
import com.huawei.bone.sns.http.NetUtil;
import com.huawei.bone.sns.logic.AddressListLoadTask;
import com.huawei.bone.sns.logic.AddressListLogic;
import com.huawei.bone.sns.logic.FollowInviteCallback;
import com.huawei.bone.sns.logic.SnsPrefs;
import com.huawei.bone.sns.model.AddressListItemModel;
import com.huawei.bone.sns.ui.base.BaseActivity;
import com.huawei.bone.sns.ui.base.TitleBar;
import com.huawei.bone.sns.ui.base.ToastHelper;

public class SNS_AddressListFriendActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener
{
	private AddressListLogic addressListLogic;
	/**
	 * Built when the field is initialized, before onCreate passes it to AddressListLogic.
	 */
	private Handler handler = new AddressListHandler(
			SNS_AddressListFriendActivity.this);
	TextView followTitleTv;
	TextView inviteTitleTv;
	private ListView followListView;
	private ListView inviteListView;
	public static String inviteTotalExtra = "NEED_INVITE_TOTAL";
	public static String followTotalExtra = "NEED_FOLLOW_TOTAL";

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public final int getLayoutId()
	{
		return LayoutRes.sns_address_indentification;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v)
	{
		// -1 marks a missing tag. A type of -1 matches neither branch and a position of -1 fails
		// both range checks, so a click on an untagged view does nothing.
		int position = -1;
		int type = -1;
		if (v.getTag(IdRes.tag_first) != null)
		{
			// The tag is turned into text and parsed, so a tag whose text is not a decimal integer
			// throws NumberFormatException.
			position = Integer.parseInt(v.getTag(IdRes.tag_first).toString());
		}
		if (v.getTag(IdRes.tag_second) != null)
		{
			type = Integer.parseInt(v.getTag(IdRes.tag_second).toString());
		}
		String nameValuePair = "onClick()  position ==" + position + "  type == " + type;

		if (type == 0)
		{
			// follow a person found in the address book
			AddressListLogic logic = addressListLogic;
			// Range check against the current follow list; e.g. with 3 entries, positions 0 to 2
			// go on, while 3 or -1 are ignored.
			if (position < logic.followList.size() && position >= 0)
			{
				if (NetUtil.isNetworkAvailable(logic.context))
				{
					// The loading indicator is not hidden on this path; the follow reply goes to
					// FollowInviteCallback, which is given the logic and the row position.
					logic.showLoading();
					String personId = String.valueOf(logic.followList.get(position).getHuid());
					String personLog = "personId :" + personId;
					PersonManager.getInstance(logic.context).followPerson(logic.context,
							personId, new FollowInviteCallback(logic, position));
				}
				else
				{
					// Without a network the indicator is hidden and a toast is shown instead of
					// sending anything.
					logic.hideLoading();
					ToastHelper.show(logic.context, StringRes.prompt_no_network_connection);
				}
			}
		}
		else if (type == 1)
		{
			// invite a contact by sms
			AddressListLogic logic = addressListLogic;
			// No network check here, since this path only hands off to an SMS app.
			if (position < logic.inviteList.size() && position >= 0)
			{
				logic.showLoading();
				AddressListItemModel model = logic.inviteList.get(position);
				String inviteLog = "invitePerson()  person : " + model.getContactName()
						+ "   phone number : " + model.getPhone();
				// A smsto: URI with ACTION_SENDTO opens an SMS composer addressed to the contact's
				// phone, with sms_body built from two string resources and fixed text between
				// them.
				Uri uri = Uri.parse("smsto:" + model.getPhone());
				Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
				intent.putExtra("sms_body",
						String.valueOf(logic.context.getString(StringRes.sns_invite_information_1))
								+ "https://download.example/sns/app.apk"
								+ logic.context.getString(StringRes.sns_invite_information_2));
				logic.context.startActivity(intent);
				// Hidden right after the composer starts, because there is no reply to wait for.
				logic.hideLoading();
			}
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		titleBar = new TitleBar(SNS_AddressListFriendActivity.this, 1);
		titleBar.setTitle(getString(StringRes.sns_new_friend));
		followListView = (ListView) findViewById(IdRes.follow_person_listview);
		inviteListView = (ListView) findViewById(IdRes.invite_person_listview);
		followTitleTv = (TextView) findViewById(IdRes.follow_person_title_tv);
		followTitleTv.setText(getString(StringRes.sns_need_follow_friend_notice,
				0));
		inviteTitleTv = (TextView) findViewById(IdRes.invite_person_title_tv);
		inviteTitleTv.setText(getString(
				StringRes.sns_need_invite_friend_notice, 0));
		addressListLogic = new AddressListLogic(
				SNS_AddressListFriendActivity.this, followListView,
				inviteListView, handler);
		// Set here so the user id is in place before onStart runs the load task.
		addressListLogic.requestParams.userId = SnsPrefs
				.getUserId(SNS_AddressListFriendActivity.this.context);
	}

	@Override
	public void onStart()
	{
		super.onStart();
		addressListLogic.showLoading();
		// A new task is created each time because an AsyncTask instance can execute only once; the
		// empty array passes no arguments.
		new AddressListLoadTask(addressListLogic).execute(new String[0]);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
	}
}
