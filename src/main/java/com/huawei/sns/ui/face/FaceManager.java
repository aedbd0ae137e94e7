package com.huawei.sns.ui.face;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.huawei.android.sns.R;

/**
 * The faces (emoticons) of the chats: their names (the array huawei_face_image_name_array, each
 * also the name of its picture), the pictures of a page of the face picker (17 a page), and the
 * drawing of faces written in a text as "[name]".
 */
public final class FaceManager {
    /** Faces on one page of the face picker. */
    public static final int PAGE_SIZE = 17;

    private static FaceManager instance;

    private final Context context;
    private final String[] faceNames;

    private FaceManager(Context context) {
        this.context = context;
        faceNames = context.getResources().getStringArray(R.array.huawei_face_image_name_array);
    }

    public static synchronized FaceManager getInstance(Context context) {
        if (instance == null) {
            instance = new FaceManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public String[] getFaceNames() {
        return faceNames.clone();
    }

    /** How a face is written in a text. */
    public static String faceText(String name) {
        return "[" + name + "]";
    }

    /** The pictures of page page (0 first) of the face picker. */
    public Drawable[] getPageFaces(int page) {
        int start = page * PAGE_SIZE;
        int end = Math.min(start + PAGE_SIZE, faceNames.length);
        if (start >= end) {
            return new Drawable[0];
        }
        Drawable[] faces = new Drawable[end - start];
        for (int i = start; i < end; i++) {
            faces[i - start] = getFace(faceNames[i]);
        }
        return faces;
    }

    /** The picture of the named face; a face without a picture of its own gets the default one. */
    public Drawable getFace(String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return context.getResources().getDrawable(id != 0 ? id : R.drawable.sns_face_default);
    }

    /** The text with each "[name]" of a known face drawn as the face, sized for mode. */
    public CharSequence format(CharSequence text, FaceDisplayMode mode) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        String plain = builder.toString();
        int size = (int) (mode.sizeDp * context.getResources().getDisplayMetrics().density);
        for (String name : faceNames) {
            String token = faceText(name);
            int from = plain.indexOf(token);
            while (from >= 0) {
                Drawable face = getFace(name);
                face.setBounds(0, 0, size, size);
                builder.setSpan(new ImageSpan(face), from, from + token.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                from = plain.indexOf(token, from + token.length());
            }
        }
        return builder;
    }
}
