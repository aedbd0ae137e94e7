/*
 * Runs the contact-matching guide. onIgnore stores a decline flag and leaves, first opening the
 * home screen when the guide came from the first open. onNext stores agreement, then matches at
 * once if READ_CONTACTS is already granted; otherwise it requests the permission, and the answer
 * comes back through onRequestPermissionsResult. A successful match swaps in ContactMatchFragment
 * with the same arguments, and a failed one shows a network error toast.
 */
package com.huawei.sns.ui.contact;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.android.sns.R;
import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.logic.sync.SyncManager;
import com.huawei.sns.storage.preference.UserPreferenceStore;
import com.huawei.sns.ui.HomeActivity;
import com.huawei.sns.ui.permissions.PermissionChecker;
import com.huawei.sns.util.ToastUtil;

/**
 * The guide to contact matching: "next" records that the user agrees to upload the digests of the
 * contacts' numbers, asks for the contacts permission and matches the contacts, then shows the
 * match page; "ignore" records that the user declined and leaves the screen.
 */
public class PageGuideFragment extends ContactFragment {
    /**
     * onRequestPermissionsResult acts only on answers carrying this request code.
     */
    private static final int REQUEST_CONTACTS = 1;

    private final SyncManager syncManager = SyncManager.getInstance();

    /**
     * Uses ContactMatchFragment.arguments, so onIgnore and match can read both keys back.
     */
    public static PageGuideFragment newInstance(String fromWhere, int homeTableType) {
        PageGuideFragment fragment = new PageGuideFragment();
        fragment.setArguments(ContactMatchFragment.arguments(fromWhere, homeTableType));
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sns_page_guide_fragment, container, false);
        view.findViewById(R.id.ignore_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onIgnore();
            }
        });
        view.findViewById(R.id.next_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNext();
            }
        });
        return view;
    }

    /** Keeps the choice, so that the guide isn't shown again, and goes on to the home screen. */
    void onIgnore() {
        // The flag is kept per account, in the current user's preference store.
        UserPreferenceStore.getInstance(AccountManager.getInstance().getUserId())
                .putBoolean("ignored_upload_phone_digest", true);
        // Expects the arguments set by newInstance; both keys are read from them.
        Bundle args = getArguments();
        // Only a guide opened from "openContactMatchFromFirstOpen" starts the home screen, passing
        // on the stored home tab type. In every case the hosting screen then finishes.
        if ("openContactMatchFromFirstOpen".equals(args.getString(ContactMatchFragment.KEY_FROM_WHERE))) {
            startActivity(new Intent(getActivity(), HomeActivity.class)
                    .putExtra("keyHomeTableType", args.getInt(ContactMatchFragment.KEY_HOME_TABLE_TYPE)));
        }
        getActivity().finish();
    }

    void onNext() {
        FragmentActivity activity = getActivity();
        // Agreement is stored before the permission is known, so it stays recorded even if the
        // user then denies access.
        UserPreferenceStore.getInstance(AccountManager.getInstance().getUserId())
                .putBoolean("agree_upload_phone_digest", true);
        if (PermissionChecker.isPermissionGranted(activity, Manifest.permission.READ_CONTACTS)) {
            match();
            return;
        }
        // Only a ContactMatchActivity host is registered to hand the permission answer back to
        // this fragment.
        if (activity instanceof ContactMatchActivity) {
            ((ContactMatchActivity) activity).setPermissionListener(this);
        }
        android.support.v4.app.ActivityCompat.requestPermissions(activity,
                new String[] {Manifest.permission.READ_CONTACTS}, REQUEST_CONTACTS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denial, or an answer for another request code, does nothing, and the guide stays on
        // screen.
        if (requestCode == REQUEST_CONTACTS && PermissionChecker.isAllGranted(grantResults)) {
            match();
        }
    }

    private void match() {
        // The Handler takes the looper of the thread that calls match, so when match runs from a
        // click or a permission answer, results are handled on the main thread.
        syncManager.matchContacts(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The fragment may be removed before the match answers. Returning then keeps
                // getArguments, getFragmentManager and getActivity from being used on a detached
                // fragment.
                if (!isAdded()) {
                    return;
                }
                if (msg.what == SyncManager.MSG_MATCH_CONTACTS_SUCCESS) {
                    Bundle args = getArguments();
                    // commitAllowingStateLoss lets the swap go through even after the activity has
                    // saved its state, though the swap may then be lost on restore.
                    getFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container,
                                    ContactMatchFragment.newInstance(args.getString(ContactMatchFragment.KEY_FROM_WHERE),
                                            args.getInt(ContactMatchFragment.KEY_HOME_TABLE_TYPE)),
                                    "contactMatchFragmentTag")
                            .commitAllowingStateLoss();
                } else {
                    ToastUtil.show(getActivity(), R.string.sns_network_error);
                }
            }
        });
    }

    /**
     * Releases the SyncManager obtained when the fragment was built before the fragment is torn
     * down.
     */
    @Override
    public void onDestroy() {
        syncManager.release();
        super.onDestroy();
    }
}
