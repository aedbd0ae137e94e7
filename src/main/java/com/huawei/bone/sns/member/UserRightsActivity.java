/*
 * Shows the detail page for one of four member benefits, chosen by a number carried in the
 * launching Intent's flags. onCreate reads that number before calling initViews. initViews binds
 * the title and the four section layouts, makes the matching section visible, hides the other
 * three and sets the matching title.
 */
package com.huawei.bone.sns.member;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.bone.R;
import com.huawei.common.ui.BaseTitleActivity;

public class UserRightsActivity extends BaseTitleActivity {

	private Context context;
	private TextView titleView;
	private int rightsType = 0;
    
	private LinearLayout freeRepairLayout;
	private LinearLayout washShellLayout;
	private LinearLayout wholeMachineLayout;
	private LinearLayout extendedWarrantyLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		// The Intent's flag bits are used as the selector, so the caller must set exactly 1, 2, 3
		// or 4. Any extra flag bits change the value so that it matches no branch. Example: flags
		// equal to 3 select whole-machine protection.
		rightsType = getIntent().getFlags();
		initViews();
	}

	private void initViews() {
		titleView = (TextView)findViewById(R.id.user_rights_title_tv);
		freeRepairLayout = (LinearLayout)findViewById(R.id.main_sns_member_Free_repair_content_layout);
		washShellLayout = (LinearLayout)findViewById(R.id.main_sns_member_Wash_shell_content_layout);
		wholeMachineLayout = (LinearLayout)findViewById(R.id.main_sns_member_Whole_machine_protection_layout);
		extendedWarrantyLayout = (LinearLayout)findViewById(R.id.main_sns_member_Extended_warranty_layout);
		
		// Values outside 1–4, including 0 when the Intent carries no flags, match no branch. The
		// title text and all four sections then keep the state given by the layout file.
		if(1==rightsType){
			titleView.setText(getResources().getString(R.string.main_sns_Free_repair));
			freeRepairLayout.setVisibility(View.VISIBLE);
			washShellLayout.setVisibility(View.GONE);
			wholeMachineLayout.setVisibility(View.GONE);
			extendedWarrantyLayout.setVisibility(View.GONE);
		}else if(2==rightsType){
			freeRepairLayout.setVisibility(View.GONE);
			washShellLayout.setVisibility(View.VISIBLE);
			wholeMachineLayout.setVisibility(View.GONE);
			extendedWarrantyLayout.setVisibility(View.GONE);
			titleView.setText(getResources().getString(R.string.main_sns_Wash_shell));
		}else if(3==rightsType){
			freeRepairLayout.setVisibility(View.GONE);
			washShellLayout.setVisibility(View.GONE);
			wholeMachineLayout.setVisibility(View.VISIBLE);
			extendedWarrantyLayout.setVisibility(View.GONE);
			titleView.setText(getResources().getString(R.string.main_sns_Whole_machine_protection));
		}else if(4==rightsType){
			extendedWarrantyLayout.setVisibility(View.VISIBLE);
			freeRepairLayout.setVisibility(View.GONE);
			wholeMachineLayout.setVisibility(View.GONE);
			washShellLayout.setVisibility(View.GONE);
			titleView.setText(getResources().getString(R.string.main_sns_Extended_warranty));
		}
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_user_rights;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}
}
