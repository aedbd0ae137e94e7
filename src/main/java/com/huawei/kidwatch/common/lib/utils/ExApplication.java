/*
 * Application subclass that saves the running instance in a static field during onCreate; the
 * handlers list starts as null.
 */
package com.huawei.kidwatch.common.lib.utils;

import android.app.Application;
import android.os.Handler;

import java.util.ArrayList;

public class ExApplication extends Application{
	private static ExApplication instance;
	protected ArrayList<Handler> handlers = null;
	
	/**
	 * @see android.app.Application#onCreate()
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		// Runs after super.onCreate, so the static reference is set only once the base setup has
		// finished.
		this.saveInstance();
	}
	private void saveInstance() {
		instance = this;
	}
}
