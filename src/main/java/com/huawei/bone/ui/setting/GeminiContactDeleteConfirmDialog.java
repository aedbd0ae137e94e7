/*
 * Asks the user to confirm deleting the checked Gemini contacts and reports the answer to the
 * activity that started it. The count arrives in the "DeleteNumber" extra and picks the plural
 * form of the message. Submit returns RESULT_OK and closes; cancel only closes.
 */
package com.huawei.bone.ui.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.bone.R;
import com.huawei.common.util.LogUtil;
import com.huawei.common.ui.BaseActivity;

public class GeminiContactDeleteConfirmDialog extends BaseActivity implements View.OnClickListener {

  private String logTag = "GeminiContactDeleteConfirmDialog";

  Button cancelButton;

  Button submitButton;

  TextView messageText;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    setContentView(R.layout.gemini_contact_delete_comfirm_dialog);
    initView();
  }

  private void initView() {
    // A missing extra gives 0, which still selects a valid plural form.
    int checkedNum = getIntent().getIntExtra("DeleteNumber", 0);
    String alertStr =
        getResources().getQuantityString(R.plurals.settings_gemini_contact_delete_confirm,
            checkedNum);
    messageText = (TextView) findViewById(R.id.contact_delete_comfirm_tv);
    messageText.setText(alertStr);
    cancelButton = (Button) findViewById(R.id.gemini_contact_delete_cancel_bt);
    cancelButton.setOnClickListener(this);
    submitButton = (Button) findViewById(R.id.gemini_contact_delete_submit_bt);
    submitButton.setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.gemini_contact_delete_cancel_bt:
        handleCancel();
        break;
      case R.id.gemini_contact_delete_submit_bt:
        handleSubmit();
        break;
      default:
        break;
    }
  }
  
  private void handleCancel() {
    LogUtil.log(logTag, new String[] {"handleCancelClick"});
    // No result is set, so the caller gets Android's default RESULT_CANCELED and deletes nothing.
    finish();
  }

  private void handleSubmit() {
    LogUtil.log(logTag, new String[] {"handleDeleteSubmitClick"});
    // The result must be set before finish so that it reaches the caller's onActivityResult.
    setResult(Activity.RESULT_OK);
    finish();
  }
  
}
