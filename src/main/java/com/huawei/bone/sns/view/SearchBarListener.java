package com.huawei.bone.sns.view;

/**
 * The screen of a SearchBarView: told what to search for.
 */
public interface SearchBarListener {

    void onSearch(String searchText);

    void finishWithResult();
}
