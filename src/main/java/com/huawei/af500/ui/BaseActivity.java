/*
 * Base for screens that bind to the health phone service when created and unbind when destroyed.
 * It also keeps one shared Handler, which the Bluetooth state receiver is built with, and one
 * blocking waiting dialog. setupWindow runs before the superclass onCreate, so subclasses can set
 * window features ahead of any layout. registerStateReceiver and unregisterStateReceiver are
 * paired through receiverRegistered, so either can be called more than once. viewOnClick and
 * onMessageReceived are empty here and are for subclasses to override.
 */
package com.huawei.af500.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.huawei.af500.ResourceIds;
import com.huawei.af500.StringIds;
import com.huawei.af500.dialog.LoadingDialog;
import com.huawei.af500.receiver.BltConnStateReceiver;
import com.huawei.common.util.LogUtil;
import com.huawei.common.ui.BaseTitleActivity;
import com.huawei.health.device.service.BandDevice;
import com.huawei.health.device.service.BandManager;

public abstract class BaseActivity extends BaseTitleActivity {

    /** 标识ActionBar上的文字标题的ID */
    private static final int TITLE_ID = ResourceIds.title;

    /** 蓝牙连接状态广播接收者 */
    private BltConnStateReceiver stateReceiver;

    /**
     * Created lazily by showWaitingDialog and set back to null on dismiss, so a show after a
     * dismiss builds a fresh dialog.
     */
    private LoadingDialog waitingDialog = null;

    DownloadCallback listener;

    /** 手环设备服务 */
    BandDevice phoneService;

    /** 是否已注册接收者 */
    public boolean receiverRegistered = false;
    /**
     * 处理线程间消息的Handler
     */
    public Handler handler = new MessageHandler(BaseActivity.this);

    /**
     * 绑定服务连接
     */
    private ServiceConnection serviceConnection = new PhoneServiceConnection(
            BaseActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before the superclass onCreate so window features are requested before any
        // content view is set, which the platform requires.
        setupWindow();
        super.onCreate(savedInstanceState);
        // The binding starts on every create; the matching unbindService call is in onDestroy,
        // using the same connection object.
        bindPhoneService();
    }

    /**
     * 绑定健康手机Service服务
     */
    private void bindPhoneService() {
        LogUtil.log("BaseActivity",new String[] { "bindIPhoneService()" });
        Intent bindService = new Intent(
                "action_bind_health_phone_service");
        // Naming this app's package keeps the action from resolving to another app's service; the
        // platform also rejects bindService with an implicit intent that names no package or
        // component.
        bindService.setPackage(this.getPackageName());
        this.bindService(bindService, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 注册手环服务设备
     */
    private void registerDeviceCallback() {
        // Does nothing while phoneService is still null.
        if (phoneService != null) {
        	BandManager.registerCallback(phoneService, new BandBindCallback(BaseActivity.this));
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // 继承父类的setContentView
        super.setContentView(layoutResID);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
    	// Safe to call even if no receiver was registered, since unregisterStateReceiver checks
    	// receiverRegistered first.
    	unregisterStateReceiver();
    	this.unbindService(serviceConnection);
        super.onDestroy();
    }

    /** Sets the window's features; it runs before the layout is set. */
    protected void setupWindow() {
    }

    /** The screen's options menu resource; 0 for none. */
    protected int getOptionsMenuId() {
        return 0;
    }

    /**
     * 子类重写此方法来处理点击事件
     */
    public void viewOnClick(View v) {};

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 显示ActionBar中的标题
     * 
     * @param resId
     *            标题的资源ID
     */
    protected void showTitle(int resId) {
        setTitleText(getString(resId));
    }

    protected void setTitleText(String text) {
        // A null title becomes an empty string, so the TextView is cleared instead of being given
        // null.
        if (text == null) {
            text = "";
        }
        // The title view is looked up on each call; layouts without this id are skipped silently.
        TextView et = (TextView) this.findViewById(TITLE_ID);
        if (et != null) {
            et.setText(text);
        }
    }

    /**
     * 显示等待框
     */ 
    protected void showWaitingDialog() {
    	// The dialog can't be closed by the back key or by touching outside it, so it stays until
    	// dismissWaitingDialog is called.
    	if (waitingDialog == null) {
    		waitingDialog = LoadingDialog.create(this);
    		waitingDialog.setMessage(getString(StringIds.please_waiting)); 
    		waitingDialog.setCanceledOnTouchOutside(false);
    		waitingDialog.setCancelable(false);
    	}
    	// Checking isShowing first keeps a second call from showing the same dialog twice.
    	if(!waitingDialog.isShowing()) {
    		waitingDialog.show();
    	}
    }

    /**
     * 取消显示等待框
     */
    protected void dismissWaitingDialog() {
    	if (waitingDialog != null) {
	    	waitingDialog.dismiss();
	    	waitingDialog = null;
    	}
    }

    /**
     * 子类重写此方法来处理消息
     */
    public void onMessageReceived(Message message) {
    };
    
    /**
     * 获取健康手机服务实例
     */
    public BandDevice getPhoneService() {
        return phoneService;
    }
    
    /**
     * 注册广播接收者
     */
    public void registerStateReceiver(IntentFilter filter) {
    	// Once registered, later calls are ignored even if they pass a different filter; the
    	// receiver object is created once and reused after an unregister.
    	if (!receiverRegistered) {
			if (stateReceiver == null) {
				stateReceiver = new BltConnStateReceiver(handler);
			}
			// Only senders holding this permission reach the receiver; passing null as the
			// scheduler runs onReceive on the main thread.
			registerReceiver(stateReceiver, filter, "com.af500.permission.MYBRODCAST", null);
			receiverRegistered = true;
		}
	}
    
    /**
     * 注销广播接收者
     */
    public void unregisterStateReceiver() {
		if (receiverRegistered) {
			if (stateReceiver != null) {
				unregisterReceiver(stateReceiver);
			}
			// The flag is cleared even when stateReceiver is null, so a later
			// registerStateReceiver can register again.
			receiverRegistered = false;
		}
	}
    
    public void setListener(DownloadCallback listener) {
    	this.listener = listener;
    }
}
