/*
 * Switches fragments as tabs change. setup stores the fragment manager and container, and addTab
 * records each tab's fragment class and arguments. onTabChanged then hides or detaches the
 * previous tab's fragment and shows, attaches or creates the new one in a single transaction. The
 * host listens to its own tab changes, and lastTab holds the tab whose fragment is showing.
 */
package com.ixvono.air.utils;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;
import java.util.List;

/**
 * TabHost whose tab contents are support Fragments shown in the container given to setup. The
 * tab bar itself is drawn elsewhere (MainActivity's TabLayout); the layout gives the host an
 * empty TabWidget (android:id/tabs) and tab content (android:id/tabcontent).
 */
public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener,
        TabHost.TabContentFactory {

    /**
     * Kept in the order of the addTab calls. Tabs are found in it by tag.
     */
    private final List<TabInfo> tabs = new ArrayList<>();
    private Context context;
    private FragmentManager manager;
    private int containerId;
    private boolean detachHidden;
    private TabInfo lastTab;

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param detachHidden true detaches the fragment of the tab left (its view is rebuilt on
     *                     return); false only hides it.
     */
    public void setup(Context context, FragmentManager manager, int containerId, boolean detachHidden) {
        super.setup();
        this.context = context;
        this.manager = manager;
        this.containerId = containerId;
        this.detachHidden = detachHidden;
        super.setOnTabChangedListener(this);
    }

    /**
     * setup must run before this, because the manager is read right away.
     */
    public void addTab(TabSpec tabSpec, Class<?> fragmentClass, Bundle args) {
        tabSpec.setContent(this);
        TabInfo info = new TabInfo(tabSpec.getTag(), fragmentClass, args);
        // A fragment kept by the FragmentManager across a restart is reused, not added twice.
        info.fragment = manager.findFragmentByTag(info.tag);
        // A restored fragment is hidden so that only onTabChanged decides what is shown.
        if (info.fragment != null && !info.fragment.isHidden()) {
            manager.beginTransaction().hide(info.fragment).commit();
        }
        tabs.add(info);
        addTab(tabSpec);
    }

    /**
     * With no tabs the current tag is null, so nothing matches and the call returns without a
     * transaction.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Shows the current tab's fragment in case no tab change was reported for it yet.
        onTabChanged(getCurrentTabTag());
    }

    @Override
    public void onTabChanged(String tabId) {
        TabInfo newTab = null;
        // The loop has no break, so if two tabs share a tag the one added last wins.
        for (TabInfo info : tabs) {
            if (info.tag.equals(tabId)) {
                newTab = info;
            }
        }
        // Reselecting the tab already shown does nothing.
        if (newTab == null || newTab == lastTab) {
            return;
        }
        FragmentTransaction ft = manager.beginTransaction();
        if (lastTab != null && lastTab.fragment != null) {
            if (detachHidden) {
                ft.detach(lastTab.fragment);
            } else {
                ft.hide(lastTab.fragment);
            }
        }
        // Example: switching from A to a B that was never shown, with detachHidden false, hides A
        // and adds a new B under tag B. Going back hides B and attaches and shows A.
        if (newTab.fragment == null) {
            newTab.fragment = Fragment.instantiate(context, newTab.fragmentClass.getName(), newTab.args);
            ft.add(containerId, newTab.fragment, newTab.tag);
        } else {
            ft.attach(newTab.fragment).show(newTab.fragment);
        }
        lastTab = newTab;
        // commitAllowingStateLoss lets a switch go through after state was saved, but the change
        // can then be lost on restore.
        ft.commitAllowingStateLoss();
    }

    static final class TabInfo {
        final String tag;
        final Class<?> fragmentClass;
        final Bundle args;
        /**
         * Null until the tab is first shown, unless addTab found a fragment with its tag.
         */
        Fragment fragment;

        TabInfo(String tag, Class<?> fragmentClass, Bundle args) {
            this.tag = tag;
            this.fragmentClass = fragmentClass;
            this.args = args;
        }
    }

    /**
     * The TabHost's own content is an empty view; the fragments go to the container.
     */
    @Override
    public View createTabContent(String tag) {
        return new View(context);
    }
}
