/*
 * Serves a fixed list of fragments to a pager, one per page. Each tab title comes from the same
 * index in a parallel array.
 */
package cn.mimenix.android.module_main.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of My results and their tab titles, matched by index.
 */
public class FruitFragmentAdapter extends FragmentPagerAdapter {
    private final String[] titles;
    private final List<Fragment> fragmentList;

    public FruitFragmentAdapter(FragmentManager fm, String[] titles, List<Fragment> fragmentList) {
        super(fm);
        this.titles = titles;
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must have at least as many entries as fragmentList, because getCount uses the
        // list's size.
        return titles[position];
    }
}
