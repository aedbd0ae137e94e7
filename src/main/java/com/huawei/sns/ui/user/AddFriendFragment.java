/*
 * Builds its own view in code, a search box above one text line that shows progress and then the
 * result. Submitting non-blank text sends one find request with the fragment itself as the
 * callback, and notifyResult rewrites the text line, giving it a click only when a user was found.
 * Each answer first removes the earlier click, so a failed later search cannot open the user an
 * earlier one found.
 */
package com.huawei.sns.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.huawei.android.sns.R;
import com.huawei.sns.model.user.User;
import com.huawei.sns.server.user.FindUserRequest;
import com.huawei.sns.server.user.FindUserResponse;
import com.huawei.sns.server.user.GetOtherUserInfoRequest;
import com.huawei.sns.util.protocol.snsKit.SNSAgent;
import com.huawei.sns.util.protocol.snsKit.bean.ISNSCallBack;
import com.huawei.sns.util.protocol.snsKit.bean.RequestBean;
import com.huawei.sns.util.protocol.snsKit.bean.ResponseBean;
import com.huawei.sns.util.protocol.snsKit.bean.SNSHttpCode;

/**
 * Finds a user to add as a friend by phone number (or e-mail, when the text holds an "@") through
 * the server's /findUser call, and shows the user found (tapping it opens the user, to be added) or
 * why there is none.
 */
public class AddFriendFragment extends Fragment implements SearchView.OnQueryTextListener, ISNSCallBack {
    private TextView resultView;

    public static AddFriendFragment newInstance() {
        return new AddFriendFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        SearchView searchView = new SearchView(getActivity());
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(this);
        resultView = new TextView(getActivity());
        root.addView(searchView);
        root.addView(resultView);
        return root;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Blank text sends no request; false hands the submit back to the search view's own
        // handling.
        if (query == null || query.trim().length() == 0) {
            return false;
        }
        FindUserRequest request = new FindUserRequest();
        request.findContent_ = query.trim();
        request.findType_ = request.findContent_.contains("@") ? FindUserRequest.FIND_TYPE_EMAIL
                : FindUserRequest.FIND_TYPE_PHONE;
        resultView.setText(R.string.sns_loading);
        SNSAgent.sendAsync(request, this);
        // True tells the search view that this listener handled the submit.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public void prePostResult(RequestBean request, ResponseBean response) {
    }

    @Override
    public void notifyResult(RequestBean request, ResponseBean response) {
        // An answer that comes after the fragment was removed is dropped, since getActivity()
        // would then give no context for the text or the next screen.
        if (resultView == null || !isAdded()) {
            return;
        }
        resultView.setOnClickListener(null);
        // Either non-zero code picks its message through SNSHttpCode; the body is read only when
        // both are 0.
        if (response.responseCode != 0 || response.resultCode_ != 0) {
            resultView.setText(SNSHttpCode.getErrResId(response.responseCode, response.resultCode_));
            return;
        }
        FindUserResponse found = (FindUserResponse) response;
        // A success that carries no user is shown the same as a user who does not exist.
        if (found.FindUserRsp_ == null || found.FindUserRsp_.findUserInfo_ == null) {
            resultView.setText(R.string.sns_user_not_exist);
            return;
        }
        // Final so the click listener can read it; each successful search replaces that listener
        // with one for the new user.
        final User user = found.FindUserRsp_.findUserInfo_.covertToUser();
        resultView.setText(user.getDisplayNameOrDefault(getActivity()));
        resultView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user screen gets the user id and is told the user is a stranger, under the
                // extras it reads.
                startActivity(new Intent(getActivity(), UserDetailActivity.class).putExtra("bundleKeyUserId", user.userId)
                        .putExtra("bundleKeysrcType", GetOtherUserInfoRequest.SRCTYPE_STRANGER));
            }
        });
    }
}
