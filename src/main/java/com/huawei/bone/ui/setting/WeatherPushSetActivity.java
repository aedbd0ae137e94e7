/*
 * Shows whether weather push is on, reading a boolean from the default shared preferences and
 * showing it through a tip text, a button label and a status image. onCreate reads the flag, binds
 * the three views, calls updateView, and then attaches a toggle listener built with this activity.
 * updateView reads only the in-memory pushEnabled field, so code that changes that field must call
 * it again to refresh the screen.
 */
package com.huawei.bone.ui.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.bone.R;
import com.huawei.common.ui.BaseTitleActivity;

public class WeatherPushSetActivity extends BaseTitleActivity {
    Button actionButton;

    Context context;

    boolean pushEnabled = false;

    Handler handler = new WeatherPushHandler(this);

    SharedPreferences prefs;

    private ImageView statusImage;

    private TextView tipText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_weather_push_set;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.context = this;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // If the key has never been written, the default true applies, so a fresh install shows
        // push as enabled.
        this.pushEnabled = this.prefs.getBoolean("weather_push_flag", true);

        this.tipText = (TextView) findViewById(R.id.weather_push_tip);
        this.actionButton = (Button) findViewById(R.id.weather_push_set_btn);
        this.statusImage = (ImageView) findViewById(R.id.weather_push_img);

        // The views must be bound before this call, because updateView dereferences all three.
        updateView();

        this.actionButton.setOnClickListener(new ToggleClickListener(this));
    }

    /**
     * Chooses one of two resource sets from pushEnabled alone; it neither reads nor writes the
     * preference.
     */
    final void updateView() {
        if (this.pushEnabled) {
            this.tipText.setText(R.string.weather_push_opened_tip);
            this.actionButton.setText(R.string.btn_disable);
            this.statusImage.setImageResource(R.drawable.weather_enabled);
        } else {
            this.tipText.setText(R.string.weather_push_closed_tip);
            this.actionButton.setText(R.string.btn_enable);
            this.statusImage.setImageResource(R.drawable.weather_disabled);
        }
    }
}
