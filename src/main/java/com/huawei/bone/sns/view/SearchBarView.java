/*
 * Builds the search row in code: a single-line text field that takes the free width, and a search
 * button with a fixed id. Clicking the button hands the trimmed text to a SearchBarListener.
 */
package com.huawei.bone.sns.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.huawei.bone.R;

/**
 * The search row of the friends screens: the text to search for and the search button.
 */
public class SearchBarView extends LinearLayout {

    private final EditText text;

    private final ImageButton button;

    public SearchBarView(Context context) {
        this(context, null);
    }

    public SearchBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        text = new EditText(context);
        text.setId(R.id.searchbar_txt_nickname);
        text.setSingleLine(true);
        // Width 0 with weight 1 lets the field fill whatever width the button leaves.
        addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        button = new ImageButton(context);
        button.setId(R.id.searchbar_btn_excute);
        button.setImageResource(android.R.drawable.ic_menu_search);
        button.setContentDescription(context.getString(R.string.sns_search));
        addView(button);
    }

    /** The button searches for the text typed. */
    public void setButtonClickListener(final SearchBarListener listener) {
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so spaces alone arrive as an empty string, and the listener
                // is called even then. Each call replaces the previous click listener.
                listener.onSearch(text.getText().toString().trim());
            }
        });
    }
}
