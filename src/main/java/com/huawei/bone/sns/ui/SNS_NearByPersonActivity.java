/*
 * Nearby-people list that can be filtered by gender and interest. onCreate adds a filter icon to
 * the title bar, attaches NearByPersonXListViewLogic to the list view and loads data. The filter
 * icon opens SNS_FilterActivity with the current texts. When that screen returns result code 1,
 * the texts are shown, turned into request params and the list is refreshed. Tapping a row opens
 * the person detail screen with that person and the current location.
 */
package com.huawei.bone.sns.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.huawei.bone.sns.IdRes;
import com.huawei.bone.sns.LayoutRes;
import com.huawei.bone.sns.StringRes;
import com.huawei.bone.sns.logic.NearByPersonXListViewLogic;
import com.huawei.bone.sns.model.PersonDataModel;
import com.huawei.bone.sns.ui.base.BaseListActivity;
import com.huawei.bone.sns.ui.base.IconType;
import com.huawei.bone.sns.ui.base.TitleBar;

public class SNS_NearByPersonActivity extends BaseListActivity implements View.OnClickListener {
	private final String TAG = "com.huawei.bone.sns.ui.SNS_NearByPersonActivity";
	private ImageButton filterButton;
	private final int REQUEST_FILTER = 0;
	private final int REQUEST_DETAIL = 1;
	private TextView genderTv;
	private TextView interestTv;

	@Override
	public final void onInitListData() {
	}

	@Override
	public final int getLayoutId() {
		return LayoutRes.sns_nearby_person;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1, which the filter screen sets on OK, is acted on; cancel returns no
		// result and changes nothing.
		if (resultCode == 1) {
			switch (requestCode) {
				case REQUEST_FILTER:
					genderTv.setText(data.getStringExtra("gender"));
					interestTv.setText(data.getStringExtra("interest"));
					// Maps the returned gender text to a code: the boy string gives 1, the girl
					// string gives 0, and any other text, such as an empty string, stays 2.
					int gender = 2;
					if (genderTv.getText().equals(getString(StringRes.sns_boy))) {
						gender = 1;
					} else if (genderTv.getText().equals(getString(StringRes.sns_girl))) {
						gender = 0;
					}
					// The all-interests label becomes an empty hobby; any other interest text is
					// sent as shown.
					String interest = interestTv.getText().toString()
							.equals(getString(StringRes.sns_interest_all)) ? "" : interestTv.getText().toString();
					((NearByPersonXListViewLogic) listLogic).getParams().gender = gender;
					((NearByPersonXListViewLogic) listLogic).getParams().hobby = interest;
					// Called only after both params are set, so the new request uses them.
					listLogic.refresh();
				default:
					break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (filterButton == v) {
			Intent intent = new Intent(context, SNS_FilterActivity.class);
			// The current texts go to the filter screen, which preselects the buttons whose tags
			// equal them.
			intent.putExtra("gender", genderTv.getText().toString());
			intent.putExtra("interest", interestTv.getText().toString());
			startActivityForResult(intent, REQUEST_FILTER);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleBar = new TitleBar(SNS_NearByPersonActivity.this, 1);
		titleBar.setTitle(getString(StringRes.sns_nearby));
		filterButton = (ImageButton) titleBar.addRightIcon(IconType.ICON_FILTER);
		filterButton.setOnClickListener(this);
		genderTv = (TextView) findViewById(IdRes.sns_gender_tv);
		interestTv = (TextView) findViewById(IdRes.sns_interest_tv);
		initListLogic(NearByPersonXListViewLogic.class.getName(), IdRes.listview, IdRes.norecord);
		loadData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is ignored and the rest are shifted down by one; e.g. tapping position 3
		// opens entry 2 of the persons list.
		if (position - 1 >= 0) {
			PersonDataModel data = (PersonDataModel) ((NearByPersonXListViewLogic) listLogic).getPersons().get(position - 1);
			if (data != null) {
				Intent intent = new Intent(SNS_NearByPersonActivity.this, SNS_PersonDetailActivity.class);
				intent.putExtra("PERSON_DATA", data);
				// The location comes from the base list activity and is passed along with the
				// person.
				intent.putExtra("PERSON_LOCATION", getLocation());
				startActivityForResult(intent, REQUEST_DETAIL);
			}
		}
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
}
