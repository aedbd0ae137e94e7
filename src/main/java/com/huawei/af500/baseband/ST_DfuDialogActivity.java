/*
 * Runs a firmware upload to a band over BLE as a dialog. onCreate registers a local receiver for
 * the DFU service's progress, error and log broadcasts. It then targets the default address, picks
 * one of two hex files by the stored upgrade state, and starts DfuService at once.
 * ProgressReceiver feeds updateProgress, which drives the bar and text, sends a paused default
 * case to the failure path, and schedules CompleteRunnable on code -6. On success the stored state
 * goes from 3 to 4, or from any other value to 2. The cancel button's resulting label decides
 * whether a tap finishes the dialog or opens ST_UpgradeActivity.
 */
package com.huawei.af500.baseband;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenda.app.prefs.SharedPreferPrompt;
import com.huawei.af500.AlarmSounds;
import com.huawei.af500.LayoutIds;
import com.huawei.af500.ResourceIds;
import com.huawei.af500.StringIds;
import com.huawei.af500.dfu.DefaultConfig;
import com.huawei.af500.dfu.DfuService;
import com.huawei.af500.ui.BaseActivity;
import com.huawei.af500.util.AppStorage;
import com.huawei.af500.util.FileUtil;
import com.huawei.af500.util.TimeUtil;
import com.huawei.common.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import no.nordicsemi.android.error.GattError;

public class ST_DfuDialogActivity extends BaseActivity {
    private static final String TAG = "ST_DfuDialogActivity";
    private Button cancelButton;
    /**
     * Built with this activity so it can call back into it; registered in onCreate and
     * unregistered in onDestroy.
     */
    private final BroadcastReceiver progressReceiver = new ProgressReceiver(this);
    private LinearLayout layout;
    private BluetoothAdapter bluetoothAdapter;
    private TextView progressText;
    private ProgressBar progressBar;
    /**
     * Shown by initViews while the dialog prepares, and hidden again by startDfuService.
     */
    private ProgressBar titleProgressBar;
    /** Selected Bluetooth device */
    private DeviceInfo device;
    /** Information about the hex file */
    private FileInfo fileInfo = new FileInfo(this);
    /**
     * True if the UI is ready for uploading the hex file.
     * @see ProgressReceiver#onReceive(android.content.Context, android.content.Intent)
     */
    private boolean readyToUpload = true;
    /**
     * Set by startDfuService just before the service starts, and cleared only by resetUiOnFailure
     * or showUpgradeDone; while it is true, onBackPressed refuses to close the dialog.
     */
    private boolean busy = false;

    @Override
    protected int getLayoutId() {
            return LayoutIds.act_dfu_dialog;
    }
    
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug(TAG, new String[]{"onCreate"});

        // Registered for the whole life of the activity, so progress broadcasts sent while paused
        // are still received. onDestroy undoes this.
        final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        manager.registerReceiver(progressReceiver, makeDfuIntentFilter());

        // Checking if BLE is supported by the device
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        // The receiver is registered above, before either early exit, and onDestroy
        // unregisters it.
        if (bluetoothManager == null) {
            LogUtil.error(TAG, new String[]{"Device can't support ble."});
            finish();
        } else {
            // Obtain a reference to the adapter
            bluetoothAdapter = bluetoothManager.getAdapter();
            if (bluetoothAdapter == null) {
                LogUtil.error(TAG, new String[]{"Device can't support ble."});
                finish();
            } else {
            	initViews();
                ensureHexFile();
                
                // A restored instance takes file path, URI and readyToUpload from the saved
                // bundle, and skips loadFile.
                if (savedInstanceState != null) {
                	fileInfo.filePath = savedInstanceState.getString("file_path");
                	fileInfo.fileUri = (Uri) savedInstanceState.getParcelable("file_stream");
                	readyToUpload = savedInstanceState.getBoolean("status");
                	// Both branches build the same target, the default address with a fixed name,
                	// so setDevice has run before startDfuService reads device.getName().
                	DeviceInfo device = new DeviceInfo( this );
                	device.address = DefaultConfig.getDefaultAddress();
                	device.name = "ColorBand";
                	setDevice( device );
                	Toast.makeText(this, "savedInstanceState != null", Toast.LENGTH_SHORT).show();
                }else{
                	DeviceInfo device = new DeviceInfo( this );
                	device.address = DefaultConfig.getDefaultAddress();
                	device.name = "ColorBand";
                	setDevice( device );
                	// State 3 selects bt.hex and any other value selects bt_factory.hex. Example:
                	// on a first run the state is not 3, so bt_factory.hex is loaded; success then
                	// writes 2 and labels the button Next.
                	if(FileUtil.getInt(this, "com.fenda.hwbracelet.ST_UPGRADE_STATE") == 3){
                		String filePath = FileUtil.getFilePath(this, "bt.hex");
                		loadFile( filePath );
                		LogUtil.debug(TAG, new String[]{"3filePath: " + filePath});
                	}else{
                		String filePath = FileUtil.getFilePath(this, "bt_factory.hex");
                		loadFile( filePath );
                		LogUtil.debug(TAG, new String[]{"filePath: " + filePath});
                	}
                }
                // Keeps a touch outside the dialog from dismissing it while the upload runs.
                setFinishOnTouchOutside(false);
                // The upload begins as soon as the dialog opens, without waiting for
                // onUploadClicked; the device and fileInfo must be filled before this call.
                startDfuService();
            }
        }
    }
    
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys must match those read back in onCreate; loadFile is skipped on restore, so
		// only path, URI and status survive.
		outState.putSerializable("file_path", fileInfo.getFilePath());
		outState.putParcelable("file_stream", fileInfo.getFileUri());
		outState.putBoolean("status", readyToUpload);
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // -1 is the value of Activity.RESULT_OK.
        setResult(-1);

        // An unregister failure is logged instead of thrown, so teardown carries on.
        try {
            final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
            if (progressReceiver != null)
                manager.unregisterReceiver(progressReceiver);
        } catch (Exception e) {
            LogUtil.printError(true, TAG, new String[]{"Exception e = " + e.getMessage()});
        }
    }

    private void initViews() {
	    layout = (LinearLayout) ST_DfuDialogActivity.this.findViewById(ResourceIds.dfu_layout);
        progressText = (TextView) ST_DfuDialogActivity.this.findViewById(ResourceIds.dfu_progress_text);
        progressBar = (ProgressBar) ST_DfuDialogActivity.this.findViewById(ResourceIds.dfu_progress);
        titleProgressBar = (ProgressBar) ST_DfuDialogActivity.this.findViewById(ResourceIds.dfu_title_progressBar);

        cancelButton = (Button) ST_DfuDialogActivity.this.findViewById(ResourceIds.btn_dfu_cancel);
	    titleProgressBar.setVisibility(View.VISIBLE);
        // Stays disabled until showUpgradeDone or resetUiOnFailure enables it with a new label.
        cancelButton.setEnabled(false);
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        final boolean dfuInProgress = preferences.getBoolean("no.nordicsemi.android.dfu.PREFS_DFU_IN_PROGRESS", false);
	}

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Covers the three actions ProgressReceiver is registered to receive.
     */
    private static IntentFilter makeDfuIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("no.nordicsemi.android.dfu.broadcast.BROADCAST_PROGRESS");
        intentFilter.addAction("no.nordicsemi.android.dfu.broadcast.BROADCAST_ERROR");
        intentFilter.addAction("no.nordicsemi.android.dfu.broadcast.BROADCAST_LOG");
        return intentFilter;
    }

    private void showMessage(final String message) {
    }

    private void ensureHexFile() {
        // The bundled resource is copied to the storage root only when the file is missing, so an
        // existing copy is never overwritten.
        final File hexFile = new File(AppStorage.getRootDir(), "ble_app_ancs.hex");
        boolean copied = false;

        if (!hexFile.exists()) {
            copyRawResource(AlarmSounds.ble_app_ancs, hexFile);
            copied = true;
        }
    }

    /**
     * Streams a raw resource into the file in 1024-byte chunks. An IOException is logged, not
     * rethrown, and both streams are closed in finally.
     */
    private void copyRawResource(int resId, File file) {
        final Resources resources = getResources();
        final InputStream is = resources.openRawResource(resId);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            final byte[] buffer = new byte[1024];
            for (;;) {
                int count;
					count = is.read(buffer);
                // read returns -1 at end of stream, so the loop stops there.
                if (count <= 0)
                    break;
                fos.write(buffer, 0, count);
            }
        } catch (IOException e) {
            LogUtil.printError(true, TAG, new String[]{"Exception e = " + e.getMessage()});
        } finally {
            try {
                is.close();
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                LogUtil.printError(true, TAG, new String[]{"Exception e = " + e.getMessage()});
            }
        }
    }
    
    /**
	 * Called when the user presses the upload button.
	 */
	public void onUploadClicked(final View view) {
		// readyToUpload starts true and changes only when a restored bundle supplies it.
		if (readyToUpload) {
    		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
    		final boolean dfuInProgress = preferences.getBoolean("no.nordicsemi.android.dfu.PREFS_DFU_IN_PROGRESS", false);
            final SharedPreferences.Editor editor = preferences.edit();
    		// Stored before the service starts, under the same key that startDfuService writes.
    		editor.putString("no.nordicsemi.android.nrftoolbox.dfu.PREFS_DEVICE_NAME", device.getName());
    		editor.commit();
    		
    		showProgressViews();
			
			final Intent service = new Intent(this, DfuService.class);
			service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_DEVICE_ADDRESS", device.getAddress());
			service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_DEVICE_NAME", device.getName());
			service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_FILE_PATH", fileInfo.getFilePath());
			// Carries the same extras as startDfuService, so a manual upload targets the same
			// device and file.
			service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_FILE_URI", fileInfo.getFileUri());
			
			startService(service);
		}
	}
	
	private void showProgressViews() {
		progressBar.setVisibility(View.VISIBLE);
		progressText.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Negative codes are connection states and other values are percentages; the default case
	 * reads paused as an error flag. Example: progress 42 with paused false sets the bar to 42 and
	 * formats 42 into the text, while 133 with paused true calls onTransferFailed(133).
	 */
	void updateProgress(final int progress, final boolean paused) {
		LogUtil.debug(TAG, new String[]{"progress: " + progress + ", error: " + paused});
		switch (progress) {
		case -1:
			progressBar.setIndeterminate(true);
			progressText.setText(StringIds.dfu_status_connecting);
			break;
		case -2:
			progressBar.setIndeterminate(true);
			progressText.setText(StringIds.dfu_status_starting);
			break;
		// Only switches the bar to indeterminate; the previous status text stays.
		case -4:
			progressBar.setIndeterminate(true);
				break;
		case -5:
			progressBar.setIndeterminate(true);
			progressText.setText(StringIds.dfu_status_disconnecting);
			break;
		case -6:
			progressText.setText(StringIds.complete);
			// The Handler is bound to the calling thread's looper, and CompleteRunnable runs about
			// 200 ms after the text shows completion.
			new Handler().postDelayed(new CompleteRunnable(this), 200);
			break;
		default:
			progressBar.setIndeterminate(false);
			if (paused)
				onTransferFailed(progress);
			else {
				progressBar.setProgress(progress);
				progressText.setText(getString(StringIds.progress, progress));
			}
			break;
		}
	}
	
	/**
	 * Package-private, so classes in this package can reach it.
	 */
	final void onTransferSuccess() {
		showUpgradeDone();
		showMessage("Application has been transfered successfully.");
	}
	
	/**
	 * GattError.parse turns the numeric code into a readable name for the message.
	 */
	private void onTransferFailed(final int error) {
		resetUiOnFailure();
		showMessage("Upload failed: " + GattError.parse(error) + " (" + error + ")");
	}
	
	/**
	 * Resets the bar and relabels the button with the "sure" string, so viewOnClick then finishes
	 * the dialog; busy is cleared so back works again.
	 */
	private void resetUiOnFailure() {
		device = null;
		progressBar.setProgress(0);
		
		progressText.setText(getString(StringIds.st_upgrade_fail));
        cancelButton.setText(getString(StringIds.sure));
        cancelButton.setEnabled(true);
		busy = false;
	}
    
    private void showUpgradeDone() {
        device = null;
        progressBar.setIndeterminate(false);
        progressBar.setProgress(100);
        
        // After the second stage (state 3), prompt preferences are reset, the state moves to 4 and
        // the button reads complete. After any other stage, the state moves to 2 and the button
        // reads next.
        if(FileUtil.getInt(this, "com.fenda.hwbracelet.ST_UPGRADE_STATE") == 3){
        	LogUtil.error(TAG, new String[]{"ST  update done"});
        	progressText.setText(getString(StringIds.ste_update_success_note));
            cancelButton.setText(getString(StringIds.complete));
            
            SharedPreferPrompt appPrefs = new SharedPreferPrompt(this);
            appPrefs.reset();
            FileUtil.putInt(this, "com.fenda.hwbracelet.ST_UPGRADE_STATE", 4);
        }else{
        	LogUtil.error(TAG, new String[]{"ST the first step dome"});
        	cancelButton.setText(getString(StringIds.next));
        	FileUtil.putInt(this, "com.fenda.hwbracelet.ST_UPGRADE_STATE", 2);
        }
        cancelButton.setEnabled(true);
        busy = false;
    }
	
	@Override
	public void viewOnClick(View view) {
	  // The action is chosen by comparing the button's current label with the localized strings
	  // set by showUpgradeDone or resetUiOnFailure. A label that matches none of them does
	  // nothing.
	  if (view.getId() == ResourceIds.btn_dfu_cancel) {
		  if(cancelButton.getText().toString().equals(getString(StringIds.complete)) || 
			  cancelButton.getText().toString().equals(getString(StringIds.sure))){
			  // TimeUtil.update runs before finishing, on both the success and the failure labels.
			  TimeUtil.update(this);
			  LogUtil.error(TAG, new String[]{"Total upgrate done"});
			  finish();
		  }else if(cancelButton.getText().toString().equals(getString(StringIds.next))){
			  startActivity(new Intent(this, ST_UpgradeActivity.class));
			  finish();
		  }
	  }
	}
	
	private void setDevice( final DeviceInfo device ) {
		this.device = device;
	}
	
	/**
	 * Records path, name and size but not the URI. File.length returns 0 for a file that does not
	 * exist, so a missing hex file reports size 0.
	 */
	private void loadFile( final String filePath ) {
		final File file = new File(filePath);
		fileInfo.filePath = filePath;
		fileInfo.fileName = file.getName();
		fileInfo.fileSize = file.length();
	}
	
	/**
	 * Writes the device name, file name and file size with commit, which is synchronous, before
	 * starting the service.
	 */
	private void startDfuService() {
		layout.setVisibility(View.VISIBLE);
		titleProgressBar.setVisibility(View.INVISIBLE);
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		final boolean dfuInProgress = preferences.getBoolean("no.nordicsemi.android.dfu.PREFS_DFU_IN_PROGRESS", false);
        final SharedPreferences.Editor editor = preferences.edit();
		editor.putString("no.nordicsemi.android.nrftoolbox.dfu.PREFS_DEVICE_NAME", device.getName());
		editor.putString("no.nordicsemi.android.nrftoolbox.dfu.PREFS_FILE_NAME", fileInfo.fileName);
		editor.putString("no.nordicsemi.android.nrftoolbox.dfu.PREFS_FILE_SIZE", Long.toString(fileInfo.getFileSize()));
		editor.commit();
		
		showProgressViews();
		
		LogUtil.debug(TAG, new String[]{"start DfuService"});
		// Set before startService, so a back press during startup is already blocked.
		busy = true;
		final Intent service = new Intent(this, DfuService.class);
		service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_DEVICE_ADDRESS", device.getAddress());
		service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_DEVICE_NAME", device.getName());
		service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_FILE_PATH", fileInfo.getFilePath());
		service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_FILE_URI", fileInfo.getFileUri());
		
		startService(service);
	}
    
	@Override
	public void onBackPressed() {
		// While an upload runs, a toast is shown instead of closing the dialog.
		if (busy)
			Toast.makeText(this, getString(StringIds.please_waiting), Toast.LENGTH_SHORT).show();
		else
			finish();
	}

}
