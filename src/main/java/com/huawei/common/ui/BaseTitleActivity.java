package com.huawei.common.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.bone.R;

/**
 * A screen with a coloured title background behind its content. The content layout, the title
 * background's height and its colour come from the screen: subclasses name these methods in
 * several forms (getLayoutId, getLayoutResId, getActivityLayout, getContentLayoutId; getTitleBarHeight,
 * getTitleBackgroundHeight, getTitleHeight; getBackgroundColorId, getBackgroundColorRes), so each
 * form falls through to the next and whichever one a screen overrides is the one used.
 */
public class BaseTitleActivity extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.base_title_activity);
    View titleBackground = findViewById(R.id.base_title_background);
    int height = getTitleBarHeight();
    if (height > 0) {
      ViewGroup.LayoutParams params = titleBackground.getLayoutParams();
      params.height = height;
      titleBackground.setLayoutParams(params);
    }
    int colorId = getBackgroundColorId();
    if (colorId != 0) {
      titleBackground.setBackgroundResource(colorId);
    }
    int layoutId = getLayoutId();
    if (layoutId != 0) {
      FrameLayout content = (FrameLayout) findViewById(R.id.base_title_content);
      LayoutInflater.from(this).inflate(layoutId, content, true);
    }
  }

  /** The content layout of this screen; 0 for none. */
  protected int getLayoutId() {
    return getLayoutResId();
  }

  protected int getLayoutResId() {
    return getActivityLayout();
  }

  protected int getActivityLayout() {
    return getContentLayoutId();
  }

  protected int getContentLayoutId() {
    return 0;
  }

  /** The height in pixels of the title background; 0 keeps the layout's own height. */
  protected int getTitleBarHeight() {
    return getTitleBackgroundHeight();
  }

  protected int getTitleBackgroundHeight() {
    return getTitleHeight();
  }

  protected int getTitleHeight() {
    return 0;
  }

  /** The colour resource of the title background; 0 keeps the layout's own. */
  protected int getBackgroundColorId() {
    return getBackgroundColorRes();
  }

  protected int getBackgroundColorRes() {
    return 0;
  }
}
