/*
 * Switches which tab fragment a container shows. Each tab's fragment is created the first time
 * selectTab picks its tag and is reused afterwards. The tab that was showing is detached, so its
 * instance stays in the FragmentManager while its view is torn down. current holds the tab on
 * screen, and getCurrentFragment reads it.
 */
package com.veltalor.jw.common.helper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * Shows one tab's fragment at a time in a container: the fragment is created the first time its
 * tab is selected, and detached while another tab shows.
 */
public class TabManager {
    private final FragmentActivity activity;
    private final FragmentManager manager;
    private final List<TabItem> tabs;
    private final int containerId;
    /**
     * Null until the first successful selectTab.
     */
    private TabItem current;

    public TabManager(FragmentActivity activity, FragmentManager manager, List<TabItem> tabs, int containerId) {
        this.activity = activity;
        this.manager = manager;
        this.tabs = tabs;
        this.containerId = containerId;
    }

    public Fragment getCurrentFragment() {
        return current == null ? null : current.fragment;
    }

    public void selectTab(String tag) {
        for (TabItem tab : tabs) {
            // Selecting the tab already shown, or a tag no tab has, does nothing.
            if (!tab.tag.equals(tag) || tab == current) {
                continue;
            }
            FragmentTransaction transaction = manager.beginTransaction();
            if (current != null && current.fragment != null) {
                // Detach keeps the fragment in the manager, so a later attach restores it without
                // building a new instance.
                transaction.detach(current.fragment);
            }
            if (tab.fragment == null) {
                // Built with the tab's arguments and added under the tab's tag on first selection
                // only.
                tab.fragment = Fragment.instantiate(activity, tab.fragmentClass.getName(), tab.args);
                transaction.add(containerId, tab.fragment, tab.tag);
            } else {
                transaction.attach(tab.fragment);
            }
            current = tab;
            // Allows switching even after the activity has saved its state, at the cost that this
            // change may not be restored.
            transaction.commitAllowingStateLoss();
            // Runs the transaction now, so the new fragment is already attached when selectTab
            // returns.
            manager.executePendingTransactions();
            return;
        }
    }
}
