package com.huawei.sns.logic.contacts;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.huawei.sns.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's contacts: their numbers, read once permission is there, for contact matching, and
 * the module's card rows in them (MIME type CARD_MIME_TYPE, data1 the user id, data2 the name,
 * data3 the picture's address).
 */
public final class ContactsHelper {
    public static final String CARD_MIME_TYPE = "vnd.android.cursor.item/vnd.com.huawei.sns.card";

    private static final ContactsHelper INSTANCE = new ContactsHelper();
    private final List<String> phoneNumbers = new ArrayList<String>();

    private ContactsHelper() {
    }

    public static ContactsHelper getInstance() {
        return INSTANCE;
    }

    /** Reads the phone numbers of the contacts, off the calling thread. */
    public void readContacts(final Context context) {
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> numbers = new ArrayList<String>();
                Cursor cursor = null;
                try {
                    cursor = appContext.getContentResolver().query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
                    while (cursor != null && cursor.moveToNext()) {
                        numbers.add(cursor.getString(0));
                    }
                } catch (RuntimeException e) {
                    LogUtil.error("ContactsHelper", "readContacts()", e, false);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                synchronized (phoneNumbers) {
                    phoneNumbers.clear();
                    phoneNumbers.addAll(numbers);
                }
            }
        }, "sns-read-contacts").start();
    }

    public List<String> getPhoneNumbers() {
        synchronized (phoneNumbers) {
            return new ArrayList<String>(phoneNumbers);
        }
    }

    /** The user id of the card row at the uri, or -1 when there is none. */
    public static long getUserIdFromUri(Context context, Uri uri) {
        if (uri == null) {
            return -1L;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[] {ContactsContract.Data.DATA1}, null, null, null);
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return Long.parseLong(cursor.getString(0));
            }
        } catch (RuntimeException e) {
            LogUtil.error("ContactsHelper", "getUserIdFromUri()", e, false);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1L;
    }

    /** Brings the card rows of a user in the phone's contacts up to date with the user's name and picture. */
    public void updateContact(Context context, ContactCard contact) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.DATA2, contact.name);
        values.put(ContactsContract.Data.DATA3, contact.avatarUrl);
        try {
            context.getContentResolver().update(ContactsContract.Data.CONTENT_URI, values,
                    ContactsContract.Data.MIMETYPE + " = ? AND " + ContactsContract.Data.DATA1 + " = ?",
                    new String[] {CARD_MIME_TYPE, String.valueOf(contact.userId)});
        } catch (RuntimeException e) {
            LogUtil.error("ContactsHelper", "updateContact()", e, false);
        }
    }
}
