/*
 * Reads phone numbers and names from the contacts provider on TaskExecutor, keys each one by a
 * SHA-256 digest of its digits, and sends only the digests to be matched. On a successful reply,
 * the matched users get their local name and number filled in by digest. They are then stored in
 * the current user's ContactCache, and that user's preference isMatchedContact is set. The handler
 * is kept in a volatile field that release clears, and it gets a success or failure message unless
 * it was released first.
 */
package com.huawei.sns.logic.sync;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.provider.ContactsContract;

import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.logic.contact.ContactCache;
import com.huawei.sns.server.contact.MatchContactsRequest;
import com.huawei.sns.server.contact.MatchContactsResponse;
import com.huawei.sns.storage.preference.UserPreferenceStore;
import com.huawei.sns.system.context.AppContext;
import com.huawei.sns.util.log.LogUtil;
import com.huawei.sns.util.protocol.snsKit.SNSAgent;
import com.huawei.sns.util.protocol.snsKit.bean.ISNSCallBack;
import com.huawei.sns.util.protocol.snsKit.bean.RequestBean;
import com.huawei.sns.util.protocol.snsKit.bean.ResponseBean;
import com.huawei.sns.util.task.TaskExecutor;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Matches the phone's contacts with the module's users (/matchContacts): the numbers go up only as
 * digests, and the users found are kept in ContactCache. The handler given gets
 * MSG_MATCH_CONTACTS_SUCCESS or MSG_MATCH_CONTACTS_FAILED.
 */
public final class SyncManager {
    public static final int MSG_MATCH_CONTACTS_SUCCESS = 3001;

    public static final int MSG_MATCH_CONTACTS_FAILED = 3002;

    private static final String TAG = "SyncManager";

    /**
     * matchContacts sets this field, and each use reads it once into a local, so a release racing
     * with a send cannot cause a null dereference.
     */
    private volatile Handler handler;

    private SyncManager() {
    }

    public static SyncManager getInstance() {
        // Each call returns a new instance, so release clears the handler only of the instance it
        // is called on.
        return new SyncManager();
    }

    public void matchContacts(Handler resultHandler) {
        // The handler is stored before the task is scheduled. A second call on the same instance
        // sends the reports of an earlier run that is still under way to the new handler.
        this.handler = resultHandler;
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String[]> contacts = readContacts(AppContext.getInstance().getContext());
                // This is null only when reading failed with a runtime exception. Having no
                // contacts at all yields an empty map and a request with an empty list.
                if (contacts == null) {
                    Handler target = handler;
                    if (target != null) {
                        target.sendEmptyMessage(MSG_MATCH_CONTACTS_FAILED);
                    }
                    return;
                }
                sendMatch(contacts);
            }
        });
    }

    /** Drops the handler: a match still under way reports to nobody. */
    public void release() {
        handler = null;
    }

    private void sendMatch(final Map<String, String[]> contacts) {
        MatchContactsRequest request = new MatchContactsRequest();
        request.contactList_ = new ArrayList<MatchContactsRequest.Contact>();
        // Only the digests are sent. The keys are unique, so a number shared by several contacts
        // is sent once.
        for (String digest : contacts.keySet()) {
            MatchContactsRequest.Contact contact = new MatchContactsRequest.Contact();
            contact.phoneDigest_ = digest;
            request.contactList_.add(contact);
        }
        SNSAgent.sendAsync(request, new ISNSCallBack() {
            @Override
            public void prePostResult(RequestBean req, ResponseBean response) {
                if (response.responseCode != 0 || response.resultCode_ != 0) {
                    return;
                }
                MatchContactsResponse match = (MatchContactsResponse) response;
                List<MatchContactsResponse.ContactInfo> found = new ArrayList<MatchContactsResponse.ContactInfo>();
                if (match.MatchContactsRsp_ != null && match.MatchContactsRsp_.contactInfoList_ != null) {
                    for (MatchContactsResponse.ContactInfo info : match.MatchContactsRsp_.contactInfoList_) {
                        // Entries whose digest is not in the local map are still kept, without a
                        // name or number set here.
                        String[] local = contacts.get(info.phoneDigest_);
                        if (local != null) {
                            info.contactName = local[0];
                            info.phoneNumber = local[1];
                        }
                        found.add(info);
                    }
                }
                // An empty or missing list still replaces the cached matches and still sets the
                // flag.
                long userId = AccountManager.getInstance().getUserId();
                ContactCache.getInstance(userId).setMatchedContacts(found);
                UserPreferenceStore.getInstance(userId).putBoolean("isMatchedContact", true);
            }

            @Override
            public void notifyResult(RequestBean req, ResponseBean response) {
                Handler target = handler;
                if (target == null) {
                    return;
                }
                boolean ok = response.responseCode == 0 && response.resultCode_ == 0;
                target.sendEmptyMessage(ok ? MSG_MATCH_CONTACTS_SUCCESS : MSG_MATCH_CONTACTS_FAILED);
            }
        });
    }

    /** The phone's contacts by the digest of their number: name and number; null if they cannot be read. */
    private static Map<String, String[]> readContacts(Context context) {
        Map<String, String[]> contacts = new HashMap<String, String[]>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[] {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            // A null cursor ends the loop at once, and the method returns an empty map, not null.
            while (cursor != null && cursor.moveToNext()) {
                String number = cursor.getString(1);
                String digest = digest(number);
                if (digest != null) {
                    // When two contacts' numbers give the same digest, only the last row read is
                    // kept.
                    contacts.put(digest, new String[] {cursor.getString(0), number});
                }
            }
        } catch (RuntimeException e) {
            LogUtil.error(TAG, "readContacts()", e, false);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contacts;
    }

    /**
     * SHA-256 of the number's digits without the country code (+86 or 0086), in hex, so that a
     * number is matched as stored with and without it; null for a number without digits.
     */
    public static String digest(String number) {
        if (number == null) {
            return null;
        }
        // The number is trimmed, one leading +86 or 0086 is dropped, and then every non-digit is
        // stripped. So "+86 (10) 1234-5678" and "0086 10 1234 5678" both give 1012345678 and share
        // a digest.
        String digits = number.trim().replaceFirst("^(\\+|00)86", "").replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            return null;
        }
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(digits.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            // b & 0xff turns the signed byte into a value from 0 to 255, so -1 prints as ff rather
            // than with a sign. The 32 bytes give 64 lowercase hex characters.
            for (byte b : hash) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        } catch (java.io.UnsupportedEncodingException e) {
            return null;
        }
    }
}
