package com.veltalor.jw.common.helper;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * One tab of a TabManager: the fragment class, its arguments and the tag it is selected by.
 */
public class TabItem {
    final Class<? extends Fragment> fragmentClass;
    final Bundle args;
    final String tag;
    /**
     * Created by TabManager on first selection and then kept, so switching tabs reattaches it
     * rather than recreating it.
     */
    Fragment fragment;

    public TabItem(Class<? extends Fragment> fragmentClass, Bundle args, String tag) {
        this.fragmentClass = fragmentClass;
        this.args = args;
        this.tag = tag;
    }
}
