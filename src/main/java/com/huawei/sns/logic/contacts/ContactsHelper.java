package com.huawei.sns.logic.contacts;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.huawei.sns.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/** The phone's contacts: their numbers, read once permission is there, for contact matching. */
public final class ContactsHelper {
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
}
