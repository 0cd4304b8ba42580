/*
 * Pager adapter that serves a fixed list of fragments and, when given, a parallel array of tab
 * titles.
 */
package com.syvatro.live.recyclerview.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 通用Fragment适配器
 */
public class CommonFMAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private String[] titles;

    public CommonFMAdapter(FragmentManager fragmentManager, List<Fragment> fragmentList) {
        super(fragmentManager);
        fragments = fragmentList;
    }

    /**
     * Titles are read by the same position as fragments, so the array needs at least as many
     * entries as the list.
     */
    public CommonFMAdapter(FragmentManager fragmentManager, String[] titleArry, List<Fragment> fragmentList) {
        super(fragmentManager);
        this.titles = titleArry;
        this.fragments = fragmentList;
    }

    @Override
    public int getCount() {
        // A null list reports zero pages, so a pager has no page to request from getItem.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (titles != null) {
            return titles[position];
        } else {
            return super.getPageTitle(position);
        }
    }
}
