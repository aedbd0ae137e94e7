/*
 * Lists the phone contacts that the last contact match found on the service, read from the current
 * account's ContactCache when the view is made. newInstance and arguments store where the page was
 * opened from and the home tab type. PageGuideFragment builds its arguments with the same helper,
 * so both pages read the same two keys.
 */
package com.huawei.sns.ui.contact;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.huawei.android.sns.R;
import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.logic.contact.ContactCache;
import com.huawei.sns.server.contact.MatchContactsResponse;

import java.util.ArrayList;
import java.util.List;

/** The phone contacts that use the module, as the last contact match found them. */
public class ContactMatchFragment extends ContactFragment {
    static final String KEY_FROM_WHERE = "keyOpenContactMatchFromWhere";

    static final String KEY_HOME_TABLE_TYPE = "keyHomeTableType";

    public static ContactMatchFragment newInstance(String fromWhere, int homeTableType) {
        ContactMatchFragment fragment = new ContactMatchFragment();
        fragment.setArguments(arguments(fromWhere, homeTableType));
        return fragment;
    }

    static Bundle arguments(String fromWhere, int homeTableType) {
        Bundle args = new Bundle();
        args.putString(KEY_FROM_WHERE, fromWhere);
        args.putInt(KEY_HOME_TABLE_TYPE, homeTableType);
        return args;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sns_contact_match_fragment, container, false);
        ListView list = (ListView) view.findViewById(R.id.contact_match_list);
        // The empty view appears when the cache holds no matched contacts, since names is then
        // empty.
        list.setEmptyView(view.findViewById(R.id.contact_match_empty));
        List<String> names = new ArrayList<String>();
        for (MatchContactsResponse.ContactInfo info
                : ContactCache.getInstance(AccountManager.getInstance().getUserId()).getMatchedContacts()) {
            // The phone-book name is preferred. When it is null or empty, the contact's nickname
            // on the service is shown.
            names.add(TextUtils.isEmpty(info.contactName) ? info.nickName_ : info.contactName);
        }
        // The adapter holds a list built once here, so later changes to the cache don't reach this
        // list until the view is made again.
        list.setAdapter(new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_1, names));
        return view;
    }
}
