/*
 * Builds a plain list of the titles of the phone's music tracks, queried once from the media store
 * when the view is made; the list does not update later.
 */
package com.huawei.none.fragment;

import android.app.Fragment;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The songs on the phone, from the media store, by title.
 */
public class LocalMusicFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        List<String> songs = new ArrayList<String>();
        Cursor cursor = null;
        try {
            // Only one column, the title, is read, for rows flagged as music, sorted by title. The
            // query may return null, and the loop then adds nothing.
            cursor = inflater.getContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[] {MediaStore.Audio.Media.TITLE}, MediaStore.Audio.Media.IS_MUSIC + " != 0", null,
                    MediaStore.Audio.Media.TITLE);
            while (cursor != null && cursor.moveToNext()) {
                songs.add(cursor.getString(0));
            }
        } catch (SecurityException e) {
            // If reading the media store is refused, the list is emptied so no partial result is
            // shown.
            songs.clear();
        } finally {
            // The cursor is closed on every path, including after a refused query.
            if (cursor != null) {
                cursor.close();
            }
        }
        list.setAdapter(new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_1, songs));
        return list;
    }
}
