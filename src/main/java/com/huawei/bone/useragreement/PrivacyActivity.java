/*
 * Shows a policy document in a WebView, with a loading panel, a retry panel and an OK button.
 * initViews picks the title from the "policytype" extra, shows the loading panel and hides the
 * retry panel. It then sets up the WebView with JavaScript off, cache-first loading and password
 * saving off, and wires the retry and OK listeners. Last, it starts a PolicyLoader with this
 * activity, its handler and the policy type. Fields left package-private can be reached from the
 * handler and listener classes in the same package.
 */
package com.huawei.bone.useragreement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.bone.R;
import com.huawei.common.ui.BaseTitleActivity;

public class PrivacyActivity extends BaseTitleActivity
{
  LinearLayout loadingLayout = null;
  
  LinearLayout retryLayout = null;
  
  private Button retryButton = null;
  
  Button okButton = null;
  
  WebView webView = null;
  
  int policyType = 0;
  
  private TextView titleText;
  
  Context context = null;
  
  int stateCode = 0;
  
  /**
   * Created during field initialization, before onCreate runs, and holds a reference to this
   * activity.
   */
  Handler handler = new PrivacyHandler(this);


  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.context = this;
    this.initViews();
  }

  private void initViews()
  {
    this.titleText = ((TextView)findViewById(R.id.use_agreenment_title));
    Intent intent = getIntent();
    this.policyType = intent.getIntExtra("policytype", 0);
      String title = "";
      // The three checks are independent. A type other than 0, 5 or 10 leaves the title as the
      // empty string.
      if(this.policyType == 0){
    	  title = this.getString(R.string.huawei_terms_title);
      }
      if(5 == this.policyType){
    	  title = this.getString(R.string.hw_privacy);
      }
      if(10 == this.policyType){
    	  title = this.getString(R.string.main_sns_Golden_Member_user_agreement);
      }
    this.titleText.setText(title);
    this.loadingLayout = ((LinearLayout)findViewById(R.id.layout_loading));
    this.retryLayout = ((LinearLayout)findViewById(R.id.layout_retry));
    this.loadingLayout.setVisibility(View.VISIBLE);
    this.retryLayout.setVisibility(View.GONE);
    this.webView = ((WebView)findViewById(R.id.webview));
    // Colour 0 is fully transparent, so the layout's background shows behind the page.
    this.webView.setBackgroundColor(0);
    WebSettings settings = this.webView.getSettings();
    settings.setJavaScriptEnabled(false);
    // Cached content is used when present, even if stale.
    settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    settings.setSavePassword(false);
    this.retryButton = ((Button)findViewById(R.id.retry));
    this.retryButton.setOnClickListener(new RetryClickListener(this));
    this.okButton = ((Button)findViewById(R.id.ok_btn));
    this.okButton.setOnClickListener(new PrivacyOkClickListener(this));
    // Started last, so the views, settings and listeners are ready before the loader gets the
    // handler.
    new PolicyLoader(this, this.handler, "", this.policyType).load(false);
  }



  private final int policyMode = 2;

@Override
protected int getLayoutId() {
	return R.layout.policy_activity;
}
}
