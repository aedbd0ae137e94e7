package com.huawei.common.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.huawei.kidwatch.R;

/**
 * Base activity with a web title bar; subclasses supply the content layout.
 */
public abstract class BaseTitleWebActivity extends BaseTitleActivity {

  private ImageButton cancelButton;

  @Override
  protected int getLayoutId() {
    return R.layout.base_title_web_layout;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The base layout must contain baseTitleWebRootView, or addView below would throw a
    // NullPointerException.
    FrameLayout formWidgetContainer = (FrameLayout) findViewById(R.id.baseTitleWebRootView);
    cancelButton = (ImageButton) findViewById(R.id.base_cancle_btn);

    int childLayoutId = getContentLayoutId();
    LayoutInflater inflater = LayoutInflater.from(this);
    // With a null parent, the child root's layout_ attributes are not applied.
    View childLayoutView = inflater.inflate(childLayoutId, null);
    // Index 0 places the content before the container's existing children.
    formWidgetContainer.addView(childLayoutView, 0);
  }

  /**
   * Get layout id of child activity
   * 
   * @return layout id of child activity
   */
  protected abstract int getContentLayoutId();

  
  /**
   * Click handler that closes this page.
   */
  public void onWebCancleClick(View view) {
    finish();
  }
  
}
