/*
 * Measures the app's cache directory by walking its tree and adding up file lengths, shows the
 * total in a readable unit, and on the button's tap deletes every entry under the cache and
 * measures again. onCreate must find the size view before the first showSize call, which writes
 * into it.
 */
package com.huawei.bone.ui.setting;

import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.bone.R;
import com.huawei.common.ui.BaseTitleActivity;

import java.io.File;

/**
 * Shows how much room the app's cache takes and empties it on request.
 */
public class ClearUpStorageActivity extends BaseTitleActivity implements View.OnClickListener {

    private TextView sizeText;

    @Override
    protected int getLayoutId() {
        return R.layout.clear_up_storage_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sizeText = (TextView) findViewById(R.id.clear_up_size);
        Button clearButton = (Button) findViewById(R.id.clear_up_button);
        clearButton.setText(R.string.clear_up_button);
        clearButton.setOnClickListener(this);
        showSize();
    }

    @Override
    public void onClick(View v) {
        deleteContents(getCacheDir());
        // Measured again after deleting, so any file that could not be removed still counts in the
        // figure.
        showSize();
    }

    private void showSize() {
        sizeText.setText(getString(R.string.clear_up_cache_size, Formatter.formatFileSize(this, sizeOf(getCacheDir()))));
    }

    /** The total size in bytes of the files under dir. */
    static long sizeOf(File dir) {
        long size = 0;
        // A null dir, or a null listing (not a directory, or unreadable), adds nothing, so the
        // result is 0.
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.isDirectory() ? sizeOf(file) : file.length();
            }
        }
        return size;
    }

    /** Deletes everything under dir, keeping dir itself. */
    static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // Contents go first because File.delete removes a directory only once it is
                    // empty.
                    deleteContents(file);
                }
                file.delete();
            }
        }
    }
}
