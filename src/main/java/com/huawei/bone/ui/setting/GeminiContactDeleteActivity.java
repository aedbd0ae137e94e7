/*
 * Shows the stored Gemini contacts as a checkable list and deletes the checked ones after the user
 * confirms. onCreate loads the entries from the database, attaches photos, then builds the views
 * and the ContactCheckAdapter over the same list. Per-row check flags live in the adapter's static
 * check-state map, while this activity keeps its own checkedCount for the select-all toggle and
 * the delete button. Deleting starts GeminiContactDeleteConfirmDialog with request code 1, and
 * only a RESULT_OK reply from it removes rows from the database, returns RESULT_OK and closes this
 * screen.
 */
package com.huawei.bone.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.bone.R;
import com.huawei.bone.adapter.ContactCheckAdapter;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.GeminiContactEntry;
import com.huawei.bone.util.BOneUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.common.ui.BaseTitleActivity;

import java.util.ArrayList;

public class GeminiContactDeleteActivity extends BaseTitleActivity implements
    View.OnClickListener{
  
  String logTag = "GeminiContactDeleteActivity";
  
  private TextView deleteButton;
  
  private TextView selectAllButton;
  
  TextView countText;
  
  private ListView listView;
  
  /**
   * Row order here matches adapter positions, so an index into this list is also the key into the
   * adapter's check-state map.
   */
  ArrayList<GeminiContactEntry> contactEntries;
  
  ContactCheckAdapter adapter;
  
  private Context context;
  
  private ImageView cancelImage;
  
  /**
   * Number of checked rows as this activity counts it; select-all and the confirm dialog both rely
   * on it.
   */
  int checkedCount;
  
  private final int clickIntervalMs = 1000;
  
  /**
   * Starts at 0, so the very first delete click always has a huge interval and is never treated as
   * too fast.
   */
  private long lastClickTime = 0;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The application context feeds both the database helpers and the adapter.
    context = getApplicationContext();
    // Data must load before the views, because initViews hands contactEntries to the adapter.
    initData();
    initViews();
  }
  
  private void initData() {
    contactEntries = BOneDBUtil.getGeminiContactTable(context);
    // An empty table requests finish, but the code below still runs over the empty list and the
    // views are still built.
    if (contactEntries.size() == 0) {
      LogUtil.logError(logTag, new String[] {"error GeminiContactDB-------------->>>"
          + "get null DB, the activity will be finished!"});
      finish();
    }
    for (int index = 0; index < contactEntries.size(); index++) {
      // A photo is set only when a bitmap is found for the contact id; entries without one keep
      // whatever photo they had.
      if (BOneUtil.loadBmpFromContactID(context, contactEntries.get(index).getContactId()) != null) {
        contactEntries.get(index).setPhoto(
            BOneUtil.loadBmpFromContactID(context, contactEntries.get(index).getContactId()));
      }
    }
    checkedCount = 0;
    LogUtil.log(logTag, new String[] {"mGeminiContactTables size = " + contactEntries.size()});
  }
  
  @Override
  protected int getLayoutId() {
    return R.layout.gemini_contact_delete_activity;
  }

  private void initViews() {
    countText = (TextView) findViewById(R.id.contact_delete_title_count_tv);
    // Nothing is checked at start, matching checkedCount = 0 from initData.
    countText.setText(String.valueOf(0));
    
    deleteButton = (TextView) findViewById(R.id.contact_delete_bottom_delete_textview);
    deleteButton.setOnClickListener(this);
    selectAllButton = (TextView) findViewById(R.id.contact_delete_bottom_seleteall_textview);
    selectAllButton.setOnClickListener(this);
    cancelImage = (ImageView) findViewById(R.id.contact_delete_cancel_img);
    cancelImage.setOnClickListener(this);

    listView = (ListView) findViewById(R.id.contact_delete_listview);
    listView.setSelector(R.drawable.listview_item_selector);
    adapter = new ContactCheckAdapter(context, contactEntries);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new ContactItemClickListener(this));
  }
  
  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.contact_delete_cancel_img:
        LogUtil.logWithFlag(true, logTag, new String[] {"contact_delete_cancel_img"});
        handleCancel();
        break;
      case R.id.contact_delete_bottom_delete_textview:
        LogUtil.logWithFlag(true, logTag, new String[] {"contact_delete_bottom_delete_textview"});
        if (!isClickTooFast()) {
          showDeleteConfirm();
        }
        break;
      case R.id.contact_delete_bottom_seleteall_textview:
        LogUtil.logWithFlag(true, logTag,
            new String[] {"contact_delete_bottom_seleteall_textview"});
        toggleSelectAll();
        break;
      default:
        break;
    }
  }

  private void toggleSelectAll() {
    LogUtil.logWithFlag(true, logTag, new String[] {"handleSelectAll mcheckNum=" + checkedCount});
    // All checked means clear everything; any other count, even a partial one, checks everything.
    // With an empty list both sides are 0, so it takes the uncheck branch and shows 0.
    if (checkedCount == contactEntries.size()) {
      uncheckAll();
      countText.setText(String.valueOf(0));
    } else {
      checkAll();
      countText.setText(String.valueOf(checkedCount));
    }

  }

  private void uncheckAll() {
    for (int index = 0; index < contactEntries.size(); index++) {
      // Writes the shared static map by position, so every row reads false on the next redraw
      // triggered below.
      ContactCheckAdapter.getCheckStates().put(index, false);
    }
    checkedCount = 0;
    adapter.notifyDataSetChanged();
    showSelectAllButton();
  }

  private void checkAll() {
    for (int index = 0; index < contactEntries.size(); index++) {
      ContactCheckAdapter.getCheckStates().put(index, true);
    }
    // The count is set directly to the list size instead of being counted, which keeps it equal to
    // the size that toggleSelectAll compares against.
    checkedCount = contactEntries.size();
    adapter.notifyDataSetChanged();
    showUncheckAllButton();
  }
  
  final void showSelectAllButton() {
    selectAllButton.setText(R.string.contact_delete_select_all);
    selectAllButton
        .setTextColor(getResources().getColor(R.color.contact_custom_textview_normal_color));
    Drawable selectAllDr = getResources().getDrawable(R.drawable.tab_bar_icon_select_normal);
    // setCompoundDrawables draws with the drawable's own bounds, so they must be set first or the
    // icon is not shown.
    selectAllDr.setBounds(0, 0, selectAllDr.getMinimumWidth(), selectAllDr.getMinimumHeight());
    selectAllButton.setCompoundDrawables(null, selectAllDr, null, null);
  }
  
  final void showUncheckAllButton() {
    selectAllButton.setText(R.string.contact_delete_uncheck_all);
    selectAllButton
        .setTextColor(getResources().getColor(R.color.contact_custom_textview_special_color));
    Drawable uncheckDr = getResources().getDrawable(R.drawable.tab_bar_icon_select_selected);
    uncheckDr.setBounds(0, 0, uncheckDr.getMinimumWidth(), uncheckDr.getMinimumHeight());
    selectAllButton.setCompoundDrawables(null, uncheckDr, null, null);
  }
  
  private void handleCancel() {
    finish();
  }
  
  /** Opens the delete confirmation dialog when at least one contact is checked. */
  private void showDeleteConfirm() {
    // With nothing checked the click does nothing, so the dialog never asks to delete zero
    // contacts.
    if (checkedCount > 0) {
      Intent intent = new Intent(this, GeminiContactDeleteConfirmDialog.class);
      intent.putExtra("DeleteNumber", checkedCount);
      // Request code 1 is the value onActivityResult matches to route the reply to
      // handleConfirmResult.
      startActivityForResult(intent, 1);
    }
  }
  
  private void deleteCheckedContacts() {
    LogUtil.log(logTag, new String[] {"saveList2DB"});
    for (int index = 0; index < contactEntries.size(); index++) {
      LogUtil.log(logTag, new String[] {"delete data before GeminiContactTable[" + index + "] = "
          + contactEntries.get(index)});
    }
    for (int index = 0; index < contactEntries.size(); index++) {
      // Rows are deleted by their database id, not by position, and only where the shared map
      // holds true for that index.
      if (ContactCheckAdapter.getCheckStates().get(index)) {
        int deleted =
            BOneDBUtil.deleteGeminiContactTable(context, contactEntries.get(index).getId());
        LogUtil.logWithFlag(true, logTag, new String[] {"delete data is checked i=" + index
            + ", result count=" + deleted});
      }
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    LogUtil.log(logTag,
        new String[] {"requestCode=" + requestCode + "， resultCode=" + resultCode});
    switch (requestCode) {
      case 1:
        LogUtil.logWithFlag(true, logTag, new String[] {"DELETE_COMFIRM_DIALOG"});
        handleConfirmResult(resultCode);
        break;
      default:
        break;
    }
  }

  private void handleConfirmResult(int resultCode) {
    // Deletion happens only on RESULT_OK; a cancelled dialog leaves every check mark in place so
    // the user can try again.
    if (Activity.RESULT_OK == resultCode) {
      deleteCheckedContacts();
      // Passes success back to whichever activity started this screen.
      setResult(Activity.RESULT_OK);
      finish();
    } else {
      LogUtil.logError(logTag, new String[] {"delete confirm dialog return error"});
    }
  }
  
  /**
   * The stamp is updated on both branches, so steady fast clicking keeps blocking: clicks at 0,
   * 600 and 1500 ms give gaps of 600 and 900 ms, and both later clicks are ignored.
   */
  private boolean isClickTooFast() {
    long currentClickTime = System.currentTimeMillis();
    long timeInterval = currentClickTime - lastClickTime;
    if (clickIntervalMs > timeInterval) {
      LogUtil.log(logTag, new String[] {"onClick", ">_< " + ">_< " + "click too much"});
      lastClickTime = currentClickTime;
      return true;
    } else {
      lastClickTime = currentClickTime;
      return false;
    }
  }

}
