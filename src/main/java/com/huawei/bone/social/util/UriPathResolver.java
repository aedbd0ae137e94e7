/*
 * The public methods are aliases that fall into three paths. getPathBeforeHoneycomb queries the
 * Uri directly. getPathBeforeKitKat first returns file Uris as their path. getPathKitKat first
 * unpacks the document Uris of the media and downloads providers, then falls back to
 * getPathBeforeKitKat. Every path ends in query, which reads the DATA column of the first matching
 * row.
 */
package com.huawei.bone.social.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns the Uri of a picked picture into a file path. Each Android release hands pictures over in
 * its own way, so there is one method for each; all give null when no path is found.
 */
public final class UriPathResolver {

    private UriPathResolver() {
    }

    public static String getPathBeforeHoneycomb(Context context, Uri uri) {
        return query(context, uri, null, null);
    }

    public static String getPathPreHoneycomb(Context context, Uri uri) {
        return getPathBeforeHoneycomb(context, uri);
    }

    public static String getPathLegacy(Context context, Uri uri) {
        return getPathBeforeHoneycomb(context, uri);
    }

    public static String getPathHoneycomb(Context context, Uri uri) {
        return getPathBeforeKitKat(context, uri);
    }

    public static String getPathBeforeKitKat(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri already names the file, so its path is returned without a query.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return query(context, uri, null, null);
    }

    /** Also reads the document Uris of the picker of Android 4.4 and later. */
    public static String getPathKitKat(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            // A media document id looks like "image:42": the part after the colon is the row id
            // matched by _id in the external images table.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            // Other media types, and ids that do not split in two, fall through to the general
            // path.
            if (split.length == 2 && "image".equals(split[0])) {
                return query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?", new String[] {split[1]});
            }
        }
        if (DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.downloads.documents".equals(uri.getAuthority())) {
            try {
                // A download document id is numeric and is appended to the public downloads Uri. A
                // non-numeric id returns null rather than falling through.
                long id = Long.parseLong(DocumentsContract.getDocumentId(uri));
                return query(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), id),
                        null, null);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return getPathBeforeKitKat(context, uri);
    }

    public static String getPathPostKitKat(Context context, Uri uri) {
        return getPathKitKat(context, uri);
    }

    public static String getPathAfterKitKat(Context context, Uri uri) {
        return getPathKitKat(context, uri);
    }

    public static String getPathLatest(Context context, Uri uri) {
        return getPathKitKat(context, uri);
    }

    private static String query(Context context, Uri uri, String selection, String[] args) {
        if (uri == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[] {MediaStore.Images.Media.DATA},
                    selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException if the column is missing,
                // and the RuntimeException catch turns that into null.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (RuntimeException e) {
            return null;
        } finally {
            // The cursor is closed on every path, including the return inside try.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
