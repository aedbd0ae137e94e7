/*
 * Searches for people by name and opens the detail screen for a chosen result. onCreate takes the
 * starting text from the SEACH_EDIT_TEXT extra, puts it into the search bar's nickname field and
 * runs a search at once. Later searches arrive through onSearch from the search bar. Each search
 * writes the text into the list logic's search parameters and refreshes the list. Choosing a row
 * starts SNS_PersonDetailActivity with that person and the current location.
 */
package com.huawei.bone.sns.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.huawei.bone.sns.IdRes;
import com.huawei.bone.sns.LayoutRes;
import com.huawei.bone.sns.StringRes;
import com.huawei.bone.sns.logic.SearchPersonXListViewLogic;
import com.huawei.bone.sns.model.PersonDataModel;
import com.huawei.bone.sns.ui.base.BaseListActivity;
import com.huawei.bone.sns.ui.base.TitleBar;
import com.huawei.bone.sns.view.SearchBarListener;
import com.huawei.bone.sns.view.SearchBarView;

public class SNS_SearchPersonActivity extends BaseListActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SearchBarListener {
    private SearchBarView searchBar;
    private final String logTag = "SNS_SearchPersonActivity";
    private final int defaultPosition = 0;

    @Override
    public final void onSearch(String searchText) {
        ((SearchPersonXListViewLogic) this.listLogic).getSearchParams().name = searchText;
        this.listLogic.refresh();
    }

    @Override
    public final void finishWithResult() {
    }

    @Override
    public final int getLayoutId() {
        return LayoutRes.sns_search_person;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // A tagged view only has its position parsed, which throws if the tag is not an integer.
        // An untagged view is only logged.
        if (v.getTag() != null) {
            int position = Integer.parseInt(v.getTag().toString());
            String stringBuilder = new StringBuilder("onClick: position ==").append(position).toString();
        } else {
            Log.i("SNS_SearchPersonActivity", "onClick: v.getTag() is null");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.titleBar = new TitleBar(this, 1);
        this.titleBar.setTitle(getString(StringRes.sns_add_friend));
        Intent intent = getIntent();
        // The empty default applies only when there is no intent. A missing extra makes
        // getStringExtra return null, and that null is both put into the field and searched.
        String searchKey = "";
        if (intent != null) {
            searchKey = intent.getStringExtra("SEACH_EDIT_TEXT");
        }
        String stringBuilder = new StringBuilder("SNS_SearchPersonActivity: Search key=").append(searchKey).toString();
        // The logic class named here is the type that onSearch and onItemClick cast listLogic to.
        initList(SearchPersonXListViewLogic.class.getName(), IdRes.listview, IdRes.norecord);
        this.searchBar = (SearchBarView) findViewById(IdRes.searchbar);
        this.searchBar.setButtonClickListener(this);
        ((EditText) this.searchBar.findViewById(IdRes.searchbar_txt_nickname)).setText(searchKey);
        // Runs the first search as soon as the screen is built, without waiting for the search
        // bar's button.
        onSearch(searchKey);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Row positions are one ahead of the persons list: position 0 opens nothing, and position
        // 3 opens persons index 2.
        if (position - 1 >= 0) {
            PersonDataModel person = (PersonDataModel) ((SearchPersonXListViewLogic) this.listLogic).getPersons().get(position - 1);
            if (person != null) {
                Intent intent = new Intent(this, SNS_PersonDetailActivity.class);
                intent.putExtra("PERSON_DATA", person);
                intent.putExtra("PERSON_LOCATION", getPersonLocation());
                // Request code 0. The detail screen sets result code 1 after a follow-button
                // press, or on Back after the relationship type has changed.
                startActivityForResult(intent, 0);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
