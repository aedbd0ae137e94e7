/*
 * Runs the Facebook SDK session login and hands the result back to the launching activity through
 * setResult. onCreate takes the active Session, or restores or creates one, registers
 * statusCallback and opens the session for reading. Each session state change calls fetchUserInfo.
 * That sends an asynchronous "me" Graph request and, if the session is still active and open,
 * finishes with the token, user id and name as extras. The extra keys are defined in
 * FacebookLoginManager. onDestroy closes the session and clears its token.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.loginmanager.FacebookLoginManager;
import com.facebook.model.GraphUser;

public class FacebookLoginHideActivity extends Activity {
	private static final String TAG = "LoginUsingActivityActivity";
	FacebookLoginManager facebookLoginManager;
	/**
	 * A single instance is kept so the addCallback and removeCallback calls in onStart and onStop
	 * refer to the same object.
	 */
	private Session.StatusCallback statusCallback = new SessionStatusCallback();
	
	/**
	 * 用GraphUser获取user
	 */
	final void fetchUserInfo(){
		Log.d(TAG, "fetchUserInfo()  start");
		Session session = Session.getActiveSession();
		if(session!=null){
			Log.d(TAG, "session.isOpened()="+session.isOpened());
			// The token is read before the request is sent, so the result carries the token of the
			// session that made the request.
			final String strToken = session.getAccessToken();
			Log.d(TAG, "session.getAccessToken() received");
			final Session session_final = session;
			Request request = Request.newMeRequest(session, //newMeRequest 会调用 GraphApi的me请求
					new Request.GraphUserCallback() {
						@Override
						public void onCompleted(GraphUser user, Response response) {
							Log.d(TAG, "fetchUserInfo.GraphUserCallback.onCompleted");
							Log.d(TAG, "fetchUserInfo.GraphUserCallback.onCompleted.GraphUser="+user);
							// Responses are dropped when another session has become active since
							// the request was sent.
							if (Session.getActiveSession() == session_final) {
								Log.d(TAG, "fetchUserInfo.session.isopen()="+session_final.isOpened());
								// When the session is not open, no result is set and the activity
								// stays up.
								if(session_final.isOpened()){//session is open								
									if(user!=null){
										Log.d(TAG, "fetchUserInfo userid="+user.getId()+"username="+user.getUsername());
										//login success
										Intent intent = new Intent();
										intent.putExtra(FacebookLoginManager.STR_TOKEN, strToken);
										intent.putExtra(FacebookLoginManager.USER_ID, user.getId());
										intent.putExtra(FacebookLoginManager.USER_NAME, user.getName());
										setResult(Activity.RESULT_OK, intent);
										finish();
									}else{
										Log.d(TAG, "fetchUserInfo userid= null");
										//login failed
										Intent intent = new Intent();
										intent.putExtra(FacebookLoginManager.STR_TOKEN, strToken);
										// Empty strings are put instead of leaving the extras out,
										// so the caller reads "" rather than null.
										intent.putExtra(FacebookLoginManager.USER_ID, "");
										intent.putExtra(FacebookLoginManager.USER_NAME, "");
										setResult(Activity.RESULT_CANCELED, intent);
										finish();
									}
								}
							}
						}
					});
			// The request runs in the background, so the log line below prints before onCompleted
			// runs.
			Request.executeBatchAsync(request);
		}
		Log.d(TAG, "fetchUserInfo()  leave");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult");
		// Forwards the login screen's result so the session can finish opening. If that leaves it
		// closed, the activity finishes without calling setResult, so the caller receives the
		// default RESULT_CANCELED.
		Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
		if(Session.getActiveSession().isClosed()){
			finish();
		}
	}
	
	/**
	 * session 状态回调
	 */
	private class SessionStatusCallback implements Session.StatusCallback {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			Log.d(TAG, "SessionStatusCallback.call");
			// Runs on every state change the session reports.
			fetchUserInfo();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		Session session = Session.getActiveSession();
		// Restoring from the saved bundle or creating a session happens only when no session is
		// active yet.
		if (session == null) {
			if (savedInstanceState != null) {
				Log.d(TAG, "restoreSession");
				session = Session.restoreSession(this, null, statusCallback, savedInstanceState);
			}
			if (session == null) {
				Log.d(TAG, "new Session");
				session = new Session(this);
			}
			Session.setActiveSession(session);
			// A session in CREATED_TOKEN_LOADED already has a cached token and is opened for
			// reading straight away.
			if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
				Log.d(TAG, "onCreate.openForRead");
				session.openForRead(new Session.OpenRequest(this).setCallback(statusCallback));
			}
		}
		Session.getActiveSession().addCallback(statusCallback);		
		
		
		//open
		Session current = Session.getActiveSession();
        // A session that is neither open nor closed is opened for reading. Otherwise
        // openActiveSession is called with allowLoginUI true.
        if (!current.isOpened() && !current.isClosed()) {
        	Log.d(TAG, "current.isOpened()="+current.isOpened()+"current.isClosed()"+current.isClosed());
        	Log.d(TAG, "onClickLogin.openForRead");
            current.openForRead(new Session.OpenRequest(this).setCallback(statusCallback));
        } else {
        	Log.d(TAG, "current.isOpened()="+current.isOpened()+"current.isClosed()"+current.isClosed());
        	Log.d(TAG, "onClickLogin.openActiveSession");
            Session.openActiveSession(this, true, statusCallback);
        }
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		Log.d(TAG, "ondestory");
		Session session = Session.getActiveSession();

		// The token is cleared each time the activity is destroyed, so it is not kept for the next
		// launch.
		if (!session.isClosed()) {
			session.closeAndClearTokenInformation();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event finishes the activity. Returning true for every key skips
		// default key handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return true;
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		 
		Log.d(TAG, "onSaveInstanceState");
		Session session = Session.getActiveSession();
		// Saved so that onCreate can restore this session after the activity is recreated.
		Session.saveSession(session, outState);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		Log.d(TAG, "onStart");
		Session.getActiveSession().addCallback(statusCallback);
	}
	
	@Override
	public void onStop() {
		super.onStop();

		Log.d(TAG, "onStop");
		// Registered in onCreate and again in onStart.
		Session.getActiveSession().removeCallback(statusCallback);
	}

}
