/*
 * Builds a two-tab screen: a TabLayout sits over a ViewPager whose pages are a study-results
 * fragment and a homework fragment, supplied through FruitFragmentAdapter. initViews depends on
 * the bound view fields already being set, and it pairs each title with the fragment at the same
 * index.
 */
package cn.mimenix.android.module_main.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import cn.mimenix.android.lib_common.base.BaseFragment;
import cn.mimenix.android.lib_common.utils.StatusbarUtils;
import cn.mimenix.android.module_main.R;
import cn.mimenix.android.module_main.R2;
import cn.mimenix.android.module_main.ui.adapters.FruitFragmentAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/mainModule/fruitFragment")
public class FruitFragment extends BaseFragment {

    @BindView(R2.id.tablayout_fruit)
    TabLayout tablayoutFruit;
    @BindView(R2.id.viewPager_fruit)
    ViewPager viewPagerFruit;
    @BindView(R2.id.fillStatusBarView)
    View fillStatusBarView;

    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Index order must match fragmentList: titles[0] labels FruitStudyFragment and titles[1]
     * labels BigHomeWorkFragment.
     */
    private String[] titles = new String[]{"学习报告", "大作业"};
    private FruitFragmentAdapter fruitFragmentAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fruit;
    }

    @Override
    protected void initViews() {
        // Paints the status-bar filler view white.
        StatusbarUtils.setStatusbar(mContext,fillStatusBarView, ContextCompat.getColor(mContext,android.R.color.white));
        fragmentList.add(new FruitStudyFragment());
        fragmentList.add(new BigHomeWorkFragment());
        // The child fragment manager is used because the pages live inside this fragment, not the
        // activity.
        fruitFragmentAdapter = new FruitFragmentAdapter(getChildFragmentManager(), titles, fragmentList);
        viewPagerFruit.setAdapter(fruitFragmentAdapter);
        // Tabs are created from the adapter's page titles, and selection stays in sync with the
        // pager.
        tablayoutFruit.setupWithViewPager(viewPagerFruit);
    }
}
