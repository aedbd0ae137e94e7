/*
 * Shows one square image tile per entry of the given path list: an entry equal to addPicPath gets
 * the add-picture drawable, and any other is decoded from its file, with a fallback icon when
 * decoding fails. The list is held as given, not copied, so the caller edits it and calls
 * notifyDataSetChanged to change the tiles.
 */
package com.huawei.bone.social.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.huawei.bone.social.R;

import java.util.List;

/**
 * The pictures of a new moment, with the "add picture" tile where the placeholder path stands.
 */
public class ShareGridAdapter extends BaseAdapter {

    private final Context context;

    private final List<String> paths;

    private final String addPicPath;

    public ShareGridAdapter(Context context, List<String> paths, String addPicPath) {
        this.context = context;
        this.paths = paths;
        this.addPicPath = addPicPath;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = (ImageView) convertView;
        // A recycled tile keeps its size and scale type, so only new views need them set.
        if (image == null) {
            image = new ImageView(context);
            // 72 dp in pixels, truncated: at density 2.0 this is 144 px square.
            int size = (int) (72 * context.getResources().getDisplayMetrics().density);
            image.setLayoutParams(new AbsListView.LayoutParams(size, size));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        String path = paths.get(position);
        // equals is called on the entry, so entries must not be null.
        if (path.equals(addPicPath)) {
            image.setImageResource(R.drawable.share_add_pic);
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at a quarter of each side, e.g. a 4000x3000 photo becomes 1000x750, enough
            // for a small tile.
            options.inSampleSize = 4;
            android.graphics.Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap != null) {
                image.setImageBitmap(bitmap);
            } else {
                image.setImageResource(R.drawable.share_view_picture_icon_pohoto);
            }
        }
        return image;
    }
}
