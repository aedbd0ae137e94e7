package com.huawei.bone.social.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.huawei.bone.social.R;
import com.huawei.bone.social.adapter.HobbiesAdapter;
import com.huawei.bone.social.util.HobbyValues;
import com.huawei.bone.social.util.NetworkUtil;
import com.huawei.common.util.BitUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.common.ui.BaseTitleActivity;

/** 
*Activity in which user can select favorite hobbies
*/
public class HobbiesActivity extends BaseTitleActivity implements View.OnClickListener, AdapterView.OnItemClickListener 
{
    /** TAG for logging */
    private static final String TAG = "HobbiesActivity";
    
    /** the maximum limit of Hobbies*/
    private static int maxHobbies = 5;
    
    /** the hobbies which user has selected*/
    private int selectedHobbies;
    
    private boolean hasChanged = false;
    
    /** Adapter for the Hobby */
    HobbiesAdapter hobbyAdapter;
    
    /** ImageView Widget for Ok button */
    private ImageView actionOk;
    
    /** ImageView Widget for Cancel button */
    private ImageView actionCancel;
    
    /** context: this activity */
    private Context context;
    
    /** intial hobbies provided by the user */
    private int initialHobbies;
    
    /** number of hobbies selected */
    private int hobbyCount;
    
    /** toast for showing warning messages */
    private Toast toast = null;
    
    /** Array of active icons and stored in array */
    public static final int[] activeIcons = { 
        R.drawable.ic_run_active, R.drawable.ic_walk_active,
        R.drawable.ic_cycling_active, R.drawable.ic_hike_active, R.drawable.ic_football_active,
        R.drawable.ic_basketball_active, R.drawable.ic_badminton_active, R.drawable.ic_pingpong_active,
        R.drawable.ic_skate_active, R.drawable.ic_climbing_active, R.drawable.ic_dance_active,
        R.drawable.ic_mahjong_active, R.drawable.hobbies_icon_press };
    
    /** Array of inactive icons and stored in array */
    public static final int[] inactiveIcons = { 
        R.drawable.ic_run_inactive, R.drawable.ic_walk_inactive,
        R.drawable.ic_cycling_inactive, R.drawable.ic_hike_inactive, R.drawable.ic_football_inactive,
        R.drawable.ic_basketball_inactive, R.drawable.ic_badminton_inactive, R.drawable.ic_pingpong_inactive,
        R.drawable.ic_skate_inactive, R.drawable.ic_climbing_inactive, R.drawable.ic_dance_inactive,
        R.drawable.ic_mahjong_inactive, R.drawable.hobbies_icon_normal };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        // keep this activity as context
        context = this;
        
        Intent i = getIntent();
        // A hobby bitmask, 0 when the extra is missing. The starting value is kept to decide
        // whether OK and Cancel show.
        selectedHobbies = i.getIntExtra("user_hobbies", 0);
        initialHobbies = selectedHobbies;
        
        GridView hobbiesGrid = (GridView) findViewById(R.id.id_hobbies_grid);
        hobbyAdapter = new HobbiesAdapter(this);
        
        // binding the adapter to the grid
        hobbiesGrid.setAdapter(hobbyAdapter);
        
        actionCancel = (ImageView) findViewById(R.id.action_cancel);
        actionOk = (ImageView) findViewById(R.id.action_ok);
        
        actionCancel.setOnClickListener(this);
        actionOk.setOnClickListener(this);
        
        // setting a click listener on Grid items
        hobbiesGrid.setOnItemClickListener(this);
    }
    
    @Override
    protected int getLayoutId() 
    {
        return R.layout.activity_hobbies;
    }
    
    /**
     * Getter method for the hobbies which is selected by the user.
     * @return selectedHobbies the hobbies which user has selected.
     */
    public int getSelectedHobbies()
    {
        return selectedHobbies;
    }

    /**
     * Getter method to get the count for Hobbies 
     * @return int hobbies count
     */
    public int getHobbyCount() 
    {
        return hobbyCount;
    }
    
    /**
     * Increments the hobbies count
     */
    public void incrementHobbyCount() 
    {
        // Changes only the counter, not the mask or the adapter. The next item click overwrites
        // hobbyCount from the adapter.
        hobbyCount++;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
    {
        // The adapter's count is read on every click and written back at the end, so the adapter
        // holds the lasting value.
        hobbyCount = hobbyAdapter.getSelectedCount();
        
        // The value is added only when its bit is not set and subtracted only when it is, so it is
        // never counted twice. For example, a mask of 5 with a value of 2 becomes 7, and tapping
        // again brings it back to 5.
        if (!BitUtil.isSet(selectedHobbies, HobbyValues.values[position])) 
        {
            // At most maxHobbies (5) can be selected. Tapping a sixth unselected hobby shows the
            // alert instead.
            if (hobbyCount < maxHobbies) 
            {
                selectedHobbies = selectedHobbies + HobbyValues.values[position];
                hobbyCount++;
                ImageView activeIcon = (ImageView) view.findViewById(R.id.id_hobby_img);
                activeIcon.setImageResource(activeIcons[position]);
                updateButtonVisibility();
            } 
            else if (toast == null || !toast.getView().isShown()) 
            {
                toast = Toast.makeText(this, getResources().getString(R.string.IDS_social_hobbies_alert_message), Toast.LENGTH_SHORT);
                toast.show();
            }
        } 
        else 
        {           
            selectedHobbies = selectedHobbies - HobbyValues.values[position];
            hobbyCount--;
            ImageView inActiveIcon = (ImageView) view.findViewById(R.id.id_hobby_img);
            inActiveIcon.setImageResource(inactiveIcons[position]);
            updateButtonVisibility();
        }            
        hobbyAdapter.setSelectedCount(hobbyCount);
    }
    
    /**
     * This method handles the visibility of Ok and Cancel items in toolbar depending upon the multi select hobby values
     */
    public void updateButtonVisibility() 
    {
        // This compares the whole mask to the starting one, so selecting and then deselecting the
        // same hobby hides both buttons again.
        if (selectedHobbies == initialHobbies) 
        {
            actionOk.setVisibility(View.INVISIBLE);
            actionCancel.setVisibility(View.INVISIBLE);
        } 
        else 
        {
            actionOk.setVisibility(View.VISIBLE);
            actionCancel.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void onClick(View view) 
    {      
        if (view.getId() == R.id.action_ok) 
        {               
            sendSelectedHobbies();            
        } 
        else if (view.getId() == R.id.action_cancel) 
        {                
            finish();
        }
    }     
    
    /**
     * Returns the selected hobbies as result when the network is connected
     */
    private void sendSelectedHobbies()
    {
        
        // When offline, OK only logs and the activity stays open. A result is returned only when
        // connected.
        if (!NetworkUtil.getInstance(context).isConnected()) 
        {            
            LogUtil.w(context, TAG, "sendSelectedHobbies() network disconnect...");
        } 
        else 
        {
            Intent data = new Intent();
            // The final bitmask is returned under "status_done" with RESULT_OK.
            data.putExtra("status_done", selectedHobbies);
            setResult(RESULT_OK, data);
            finish();
        }
    }
    
}
