package com.huawei.sns.ui.contact;

import android.support.v4.app.Fragment;

/**
 * A page of the module that reads the phone's contacts. The screen holding it hands it the
 * answers to the contacts permission request (onRequestPermissionsResult), which a page such as
 * this overrides to go on with or without the contacts.
 */
public class ContactFragment extends Fragment {
}
