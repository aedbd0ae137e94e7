/*
 * Shows the member card screen. onCreate binds the views and builds the clickable user-agreement
 * sentence, then starts LoadDataRunnable on a background thread. updateMemberView turns the member
 * record's level into a card image and level name and fills the benefit texts. Only after that
 * does it attach the agreement checkbox listener. The activation button opens
 * VIPActivationActivity and closes this screen; handler, memberInfo and the checkbox are
 * package-visible, so other classes in this package can reach them.
 */
package com.huawei.bone.sns.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.bone.R;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.MemberDataTable;
import com.huawei.bone.sns.member.data.MemberDataHelper;
import com.huawei.bone.useragreement.UserAgreementSpan;
import com.huawei.bone.util.BOneUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.common.ui.BaseTitleActivity;

public class MemberActivity extends BaseTitleActivity implements
		OnClickListener {
	Context context;
	BOneDBUtil dbUtil;
	static String logTag = "MemberActivity";
	Handler handler = new MemberHandler(this);
	
	private TextView interestTitleView;
	private TextView interestTextView;
	
	
	Button immediateActivationButton;
	private MemberDataHelper memberDataHelper;
	private TextView agreementTextView;
	private ImageView cardImageView;
	
	/**
	 * Holds the member record. updateMemberView reads its level field, so this must be assigned
	 * before that method runs.
	 */
	MemberDataTable memberInfo;
	CheckBox agreementCheckBox;
	
	private int memberLevel;
	/**
	 * Starts empty. A level outside 1–3 never assigns it, so the benefit title is then formatted
	 * with an empty name or with the name from an earlier call.
	 */
	private String memberLevelName = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		this.dbUtil = new BOneDBUtil();
		this.memberDataHelper = new MemberDataHelper(context);
		initViews();
		// Loading is started last, after every view has been bound by initViews.
		loadData();
	}
	
	@Override
	protected int getLayoutId()
    {
        return R.layout.activity_member;
    }

	private void loadData() {
		// Each call starts a new plain thread, which keeps LoadDataRunnable's work off the UI
		// thread.
		new Thread(new LoadDataRunnable(this)).start();
	}

	private void initViews() {
		immediateActivationButton = (Button) findViewById(R.id.vip_immediate_activation);
		immediateActivationButton.setOnClickListener(this);
		
		 agreementTextView = (TextView) findViewById(R.id.VIP_agreement_textView);
		
		interestTextView = (TextView) findViewById(R.id.main_sns_enjoy_wonderful_interest_textView);
		interestTitleView = (TextView) findViewById(R.id.main_sns_enjoy_wonderful_interest_textView_title);
		
		
		cardImageView = (ImageView) findViewById(R.id.activate_huawei_account_pic_vipcard_imageView);
		agreementCheckBox = (CheckBox)findViewById(R.id.VIP_agreement_checkBox);
		initAgreementView();
	}

	/**
	 * Converts the level with BOneUtil.getInteger and picks a label and card drawable by branch.
	 * Example: a level that converts to 2 selects the silver string and the yin card. Any value
	 * other than 1, 2 or 3 leaves the card background unchanged and keeps the current
	 * memberLevelName.
	 */
	final void updateMemberView() {
		LogUtil.log(true, logTag, "enter upActivationDataMember");
		memberLevel = BOneUtil.getInteger(memberInfo.level);
		
		if(1 == memberLevel){
			memberLevelName = getResources().getString(R.string.main_sns_ordinary_gold);
			cardImageView.setBackground(getResources().getDrawable(R.drawable.huawei_account_entry_pic_vip_card_pu));
		}else{
			if(2 == memberLevel){
				memberLevelName = getResources().getString(R.string.main_sns_silver_gold);
				cardImageView.setBackground(getResources().getDrawable(R.drawable.huawei_account_entry_pic_vip_card_yin));
			}else{
				if(3 == memberLevel){
					memberLevelName = getResources().getString(R.string.main_sns_member_gold);
					cardImageView.setBackground(getResources().getDrawable(R.drawable.huawei_account_entry_pic_vip_card_jin));
				}
			}
			
		}
		SpannableString spannableString =
				new SpannableString(getString(R.string.main_sns_enjoy_wonderful_interest, memberLevelName));
		interestTitleView.setText(spannableString);
		interestTextView.setText(getResources().getString(R.string.main_sns_Activate_the_right_to_enjoy1));
		
		// The checkbox listener is attached only here, so toggles made before the member view is
		// filled reach no AgreementCheckedListener.
		agreementCheckBox.setOnCheckedChangeListener(new AgreementCheckedListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vip_immediate_activation:
			Intent it = new Intent();
			// Adding 0 sets no flag bits, so the intent only names its target class.
			it.addFlags(0);
			it.setClass(MemberActivity.this,VIPActivationActivity.class);
			this.startActivity(it);
			// Finishing here removes this screen from the back stack, so leaving the activation
			// screen does not return to it.
			finish();
			break;
		}
	}
	private void initAgreementView() {
		LogUtil.log(true, logTag, "enter initAgreementView");
		// The agreement text is inserted into the permission sentence. indexOf then finds where it
		// landed, so the span covers exactly that substring. The formatted sentence must contain
		// the agreement text, because an index of -1 would give an invalid span range.
		String agreement = getString(R.string.main_sns_Golden_Member_user_agreement);
        SpannableString spannableString = new SpannableString(getString(R.string.main_sns_Golden_Member_user_permission, agreement));
        int index = spannableString.toString().indexOf(agreement);
        spannableString.setSpan(new UserAgreementSpan(this, 10),
               index, index + agreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
               agreementTextView.setText(spannableString);
        // Without LinkMovementMethod, taps on spans in this text view would not be dispatched to
        // the span.
        agreementTextView.setMovementMethod(LinkMovementMethod.getInstance());

	}
	
}
