/*
 * Filter screen for the nearby-people search, with a gender radio group and an interest radio
 * group. The caller passes in the current gender and interest texts. onCreate checks the buttons
 * whose tags equal those texts and copies the texts into the fields. Later checks update the
 * fields: gender from the checked button's tag, interest from its label text. OK returns both
 * under the same extra keys with result code 1; cancel finishes without setting a result.
 */
package com.huawei.bone.sns.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.huawei.bone.sns.IdRes;
import com.huawei.bone.sns.LayoutRes;
import com.huawei.bone.sns.StringRes;
import com.huawei.bone.sns.ui.base.BaseActivity;
import com.huawei.bone.sns.ui.base.IconType;
import com.huawei.bone.sns.ui.base.TitleBar;
import com.huawei.bone.sns.view.InterestCheckedListener;

public class SNS_FilterActivity extends BaseActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener, InterestCheckedListener
{
	private final String className = "com.huawei.bone.sns.ui.SNS_FilterActivity";
	private RadioGroup sexGroup;// gender
	private com.huawei.bone.sns.view.RadioGroup interestGroup;// interest
	private ImageButton cancelButton;// cancel
	private ImageButton okButton;// ok
	/**
	 * Both fields start empty and stay so if the caller passes no values and nothing is checked;
	 * OK then returns empty strings.
	 */
	private String interest = "";
	private String gender = "";

	@Override
	public final int getLayoutId()
	{
		return LayoutRes.sns_fiter;
	}

	@Override
	public final void onInterestChecked(com.huawei.bone.sns.view.RadioGroup group,
			int checkedId)
	{
		// Each callback acts only for its own group id, since both groups report to this activity.
		if (group.getId() == IdRes.fiter_group_interest)
		{
			// Interest is taken from the button's label text, while gender comes from its tag; the
			// nearby screen compares the returned texts against its own string resources.
			interest = ((RadioButton) interestGroup.findViewById(checkedId))
					.getText().toString();
			String checkedInterest = interest;
		}

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		if (group.getId() == IdRes.fiter_group_sex)
		{
			gender = ((RadioButton) sexGroup.findViewById(checkedId)).getTag()
					.toString();
		}
	}

	@Override
	public void onClick(View v)
	{
		if (cancelButton == v)
		{
			finish();
		}
		else if (okButton == v)
		{
			// Reuses the launching intent, so any extras the caller put in are returned alongside
			// the two values written here.
			Intent intent = getIntent();
			intent.putExtra("gender", gender);
			intent.putExtra("interest", interest);
			// Result code 1 is the value the nearby screen checks before it applies the filter.
			setResult(1, intent);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TitleBar titleBar = new TitleBar(SNS_FilterActivity.this, 2);
		titleBar.setTitle(getString(StringRes.sns_fiter_title));
		cancelButton = titleBar.addLeftIcon(IconType.ICON_CANCEL);// cancel
		cancelButton.setOnClickListener(this);
		okButton = titleBar.addRightIcon(IconType.ICON_OK);// ok
		okButton.setOnClickListener(this);
		interestGroup = (com.huawei.bone.sns.view.RadioGroup) findViewById(IdRes.fiter_group_interest);
		sexGroup = (RadioGroup) findViewById(IdRes.fiter_group_sex);

		sexGroup.setOnCheckedChangeListener(this);
		interestGroup.setOnCheckedChangeListener(this);

		Intent intent = getIntent();
		// Both extras must be present; if either is missing, no button is preselected and the
		// fields stay empty.
		if ((intent != null) && (intent.getStringExtra("interest") != null)
				&& (intent.getStringExtra("gender") != null))
		{
			// Interest is searched within its group, gender across the whole window's view tree;
			// when no view matches, that group is left unchecked.
			if (interestGroup.findViewWithTag(intent.getStringExtra("interest")) != null)
			{
				((RadioButton) interestGroup.findViewWithTag(intent
						.getStringExtra("interest"))).setChecked(true);
			}
			if (getWindow().getDecorView().findViewWithTag(
					intent.getStringExtra("gender")) != null)
			{
				((RadioButton) getWindow().getDecorView().findViewWithTag(
						intent.getStringExtra("gender"))).setChecked(true);
			}
			// Checking buttons above may already fire the listeners; these assignments then
			// overwrite the fields with the passed texts, which are kept even when no button
			// matched.
			interest = intent.getStringExtra("interest");
			gender = intent.getStringExtra("gender");
		}
	}
}
