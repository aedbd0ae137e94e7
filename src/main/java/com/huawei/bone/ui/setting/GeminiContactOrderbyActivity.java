/*
 * Screen for reordering the stored contact entries by dragging them in a list. On create, it reads
 * every entry from the database, attaches contact photos where one can be loaded, and gives the
 * same list object to a drag-sort adapter. Submit deletes each entry's row by id, clears the ids
 * to -1, reinserts the entries in the list's current order and returns RESULT_OK. Cancel closes
 * without writing anything. Any click within one second of the previous one is ignored.
 */
package com.huawei.bone.ui.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.huawei.bone.R;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.GeminiContactEntry;
import com.huawei.bone.util.BOneUtil;
import com.huawei.bone.view.dragsortlistview.DragListAdapter;
import com.huawei.bone.view.dragsortlistview.DragListView;
import com.huawei.common.util.LogUtil;
import com.huawei.common.ui.BaseTitleActivity;

import java.util.ArrayList;

public class GeminiContactOrderbyActivity extends BaseTitleActivity implements View.OnClickListener
{
	private String tag = "GeminiContactOrderbyActivity";
	
	private Context context = null;
	
	private ImageButton cancelImageButton;
	private ImageButton submitImageButton;
	
	/**
	 * Time in milliseconds of the last click, including rejected ones; 0 lets the first click
	 * through.
	 */
	private long lastClickTime = 0;
	private final int clickInterval = 1000;
	
	private DragListAdapter adapter = null;
	ArrayList<GeminiContactEntry> geminiContactTables = null;
	
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		context = getApplicationContext();
		
		loadContacts();
		
		initViews();
	}
	
	private void loadContacts()
	{
		geminiContactTables = BOneDBUtil.getGeminiContactTable(context);
		// finish() does not leave onCreate, so the loop below runs zero times and initViews still
		// runs on the empty list.
		if( geminiContactTables.size() == 0 )
		{
			LogUtil.error(tag, new String[]{"get null DBdata, the activity will be shut down!"});
			finish();
		}
		
		for( int i = 0; i < geminiContactTables.size(); i++ )
		{
			// Only entries whose contact yields a bitmap get a photo; the others keep whatever
			// photo the entry already had.
			if (BOneUtil.loadBmpFromContactID(context, geminiContactTables.get(i).getContactId()) != null) {
				geminiContactTables.get(i).setPhoto(
						BOneUtil.loadBmpFromContactID(context, geminiContactTables.get(i).getContactId()));
			}
		}
		LogUtil.debug(tag, new String[]{"mGeminiContactTables size = "+geminiContactTables.size()});
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.gemini_contact_orderby_activity;
	}
	
	private void initViews() 	
	{		
		context = getApplicationContext();
		
		cancelImageButton = (ImageButton) findViewById(R.id.contact_orderby_cancel_img);
		cancelImageButton.setOnClickListener(this);
		
		submitImageButton = (ImageButton) findViewById(R.id.contact_orderby_submit_img);
		submitImageButton.setOnClickListener(this);
		
		DragListView lv = (DragListView)this.findViewById(R.id.contact_orderby_drag_list);
		// The adapter receives the same list object that saveOrder later walks.
		adapter = new DragListAdapter(this, geminiContactTables);
		lv.setAdapter(adapter);

		BOneUtil.showToast(context, R.string.contact_drag_change_order, Toast.LENGTH_LONG);
	}
		
	@Override
	public void onClick(View v) 
	{		
		// A click counted as too fast does nothing, so a double tap cannot save or cancel twice.
		if (!this.isFastClick()) 
		{
			switch ( v.getId() ) 
			{
				case R.id.contact_orderby_cancel_img:
					LogUtil.log(true, tag, new String[]{"contact_orderby_cancel_img"});
					cancel();
					break;
				case R.id.contact_orderby_submit_img:
					LogUtil.log(true, tag, new String[]{"contact_orderby_submit_img"});
					saveAndFinish();
					break;
				default:
					break;
			}
		}
	}
	
	
	private void cancel()
	{
		finish();
	}
	
	private void saveAndFinish()
	{		
		saveOrder();
		setResult(RESULT_OK);
		finish();
	}
	
	// Rewrites all entries so that their stored order follows the current list order
	private void saveOrder() 
	{
		LogUtil.debug(tag, new String[]{"saveList2DB"});
		for(int i = 0; i < geminiContactTables.size(); i ++){
			LogUtil.debug(tag, new String[]{"get() return GeminiContactTable["+i+"] = "+geminiContactTables.get(i)});
		}
		int result = 0;
		for(int i = 0; i < geminiContactTables.size(); i++){
			result = BOneDBUtil.deleteGeminiContactTable(context, geminiContactTables.get(i).getId());
			// Each delete is expected to affect exactly one row; any other count is only logged,
			// and saving carries on.
			if(1 != result){
				LogUtil.error(tag, new String[]{"delete data error id="+i+",result="+result});
			}
		}
		
		// Runs only after all deletes, which still need the old ids.
		for(int i = 0; i < geminiContactTables.size(); i++){
			geminiContactTables.get(i).setId(-1);
		}
		
		// Insertion follows list index order, so entry 0 is written first.
		for(int i = 0; i < geminiContactTables.size(); i++){
			BOneDBUtil.insertGeminiContactTable(context, geminiContactTables.get(i));
		}
	}
	
	private boolean isFastClick() 
	{
		boolean flag = true;
		long currentClickTime = System.currentTimeMillis();
		// Rejected clicks also move lastClickTime, so steady tapping keeps the lock on; with
		// clicks at 0, 800 and 1700 ms, the gaps are 800 and 900 ms, and both later clicks are
		// rejected.
		if ( (currentClickTime - lastClickTime) < clickInterval ){
			LogUtil.debug(tag, new String[]{"onClick", ">_< >_< click too much"});
			lastClickTime = currentClickTime;
		} else {
			lastClickTime = currentClickTime;
			flag = false;
		}
		return flag;
	}
}
