/*
 * Supplies a fixed list of fragments to a ViewPager, one page per list entry, and keeps every page
 * alive once it has been created.
 */
package cn.mimenix.android.module_main.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * 主页ViewPager适配器
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * The caller's list is held as given, so its size decides getCount.
     */
    private List<Fragment> fragmentList;

    public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    /**
     * 得到每个页面
     */
    @Override
    public Fragment getItem(int position) {
        // A position past the end falls back to the first fragment; for example, position 3 with a
        // two-entry list returns entry 0.
        return fragmentList.size() > position ? fragmentList.get(position) : fragmentList.get(0);
    }

    /**
     * 页面总数
     */
    @Override
    public int getCount() {
        return fragmentList.size();
    }

    /**
     * super is not called, so FragmentPagerAdapter never detaches a page that scrolls out of
     * range.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //不销毁页面
    }
}
