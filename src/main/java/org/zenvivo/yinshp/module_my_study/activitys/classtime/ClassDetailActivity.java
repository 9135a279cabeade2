/*
 * Runs a lesson's detail screen. It reads the lesson id and name from the launching intent, then
 * shows eight fragments in a pager under a tab strip built from matching title and icon arrays.
 * The fragments read timesId back by casting getActivity() to this class, so initViews must set it
 * before their queries run. Tab taps and page swipes are linked both ways by a pair of listeners.
 * Back presses on the fifth tab go to the video fragment instead of closing the screen, and
 * isVideoLandscape shows or hides the toolbar and tabs.
 */
package org.zenvivo.yinshp.module_my_study.activitys.classtime;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.mimenix.android.lib_common.base.BaseActivty;
import cn.mimenix.android.lib_common.listener.AppBarStateChangeListener;
import cn.mimenix.android.lib_custom.NoSlipViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.zenvivo.yinshp.module_my_study.R;
import org.zenvivo.yinshp.module_my_study.R2;
import org.zenvivo.yinshp.module_my_study.adapters.FragmentAdapter;
import org.zenvivo.yinshp.module_my_study.util.StudyUtil;

/**
 * @describe 课程 详情
 */
@Route(path = "/studyModule/classTimeDetail")
public class ClassDetailActivity extends BaseActivty {

    @BindView(R2.id.abl_class_time)
    AppBarLayout ablClassTime;
    @BindView(R2.id.tb_class_time)
    Toolbar tbClassTime;
    @BindView(R2.id.tl_class_time)
    TabLayout tlClassTime;
    @BindView(R2.id.vp_class_time)
    NoSlipViewPager vpClassTime;
    private FragmentAdapter fragmentAdapter;
    private List<Fragment> fragments;
    /**
     * The titles, the icons and the fragment list built in initViews are matched by index, so
     * entry i of each belongs to page i. Adding or reordering a page means changing all three
     * together. setTabs reads icons using the title loop's index, so an icons array shorter than
     * titles would throw.
     */
    private String[] titles = {"课件", "练习", "编码", "单词", "视频", "源码", "作业", "答案"};
    private Integer[] icons = {
            R.drawable.tab_ppt_selector,
            R.drawable.tab_practice_selector,
            R.drawable.tab_code_selector,
            R.drawable.tab_english_selector,
            R.drawable.tab_video_selector,
            R.drawable.tab_build_code_selector,
            R.drawable.tab_homework_selector,
            R.drawable.tab_answer_selector
    };

    /**
     * 接收按照课程获取的课件id
     */
    public int timesId = -1;
    /**
     * 课程名称
     */
    public String classTimeName;

    public int getTimesId() {
        return timesId;
    }

    public String getClassTimeName() {
        return classTimeName;
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        tbClassTime.setNavigationOnClickListener(view -> {
            finish();
        });
        ablClassTime.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Whenever the bar is in any state other than expanded, the tab strip gets a top
                // margin from StudyUtil.getStatusBar. Nothing here resets that margin when the bar
                // expands again.
                if (state != State.EXPANDED) {
                    StudyUtil.setMargins(tlClassTime, 0, StudyUtil.getStatusBar(ClassDetailActivity.this), 0, 0);
                }
            }
        });
    }

    @Override
    protected void initViews() {
        isStatuBlack(true);
        if (getIntent() != null) {
            // If the extra is missing, the id stays -1, and the fragments then send -1 in their
            // queries.
            timesId = getIntent().getIntExtra("class_times_id", -1);
            classTimeName = getIntent().getStringExtra("class_times_name");
        }
        setSupportActionBar(tbClassTime);
        // getSupportActionBar() only returns this toolbar after setSupportActionBar on the line
        // above, so these two calls must stay in this order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tbClassTime.setNavigationIcon(R.drawable.ic_icon_back_black);
        // tbClassTime 是appbar子布局 手动设置子布局的属性
        StudyUtil.setMargins(tbClassTime, 0, StudyUtil.getStatusBar(this), 0, 0);
        fragments = new ArrayList<>();

        // This order must match titles and icons. onBackPressed also relies on index 4 being the
        // VideoFragment and casts it without a check.
        fragments.add(new PPTFragment());
        fragments.add(new PracticeFragment());
        fragments.add(new BuildCodeFragment());
        fragments.add(new EnglishFragment());
        fragments.add(new VideoFragment());
        fragments.add(new CodeFragment());
        fragments.add(new HomeWorkFragment());
        fragments.add(new AnswerFragment());

        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
        vpClassTime.setAdapter(fragmentAdapter);
        // The tabs are added by hand rather than linked to the pager, so the two listeners below
        // are the only thing that keeps the selected tab and the current page in step.
        setTabs(tlClassTime, getLayoutInflater(), Arrays.asList(titles), Arrays.asList(icons));
        tlClassTime.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vpClassTime));
        vpClassTime.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tlClassTime));
        // Keeps one page on each side of the current one alive. Pages farther away may have their
        // views destroyed and recreated.
        vpClassTime.setOffscreenPageLimit(1);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_class_time_detail;
    }

    private void setTabs(TabLayout tabLayout, LayoutInflater inflater, List<String> titleList, List<Integer> iconList) {
        for (int i = 0; i < titleList.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            // Each tab gets its own inflated view, filled with the title and icon at the same
            // index.
            View view = inflater.inflate(R.layout.class_time_tab_item, null);
            tab.setCustomView(view);
            TextView textView = view.findViewById(R.id.tv_class_time_item);
            textView.setText(titleList.get(i));
            ImageView imageView = view.findViewById(R.id.iv_class_time_item);
            imageView.setImageResource(iconList.get(i));
            tabLayout.addTab(tab);
        }
    }


    /**
     * 判断状态
     *
     * @param isLandscape true =处于横屏  false=竖屏
     */
    public void isVideoLandscape(boolean isLandscape) {
        // false shows the toolbar and tabs again; true removes both from the layout with GONE, so
        // the pager can take their space.
        if (!isLandscape) {
            tbClassTime.setVisibility(View.VISIBLE);
            tlClassTime.setVisibility(View.VISIBLE);
        } else {
            tlClassTime.setVisibility(View.GONE);
            tbClassTime.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Position 4 is the video tab in the fragment order. There the fragment's own
        // onBackPressed handles the key and the activity does not finish; on any other tab the
        // normal back behaviour applies.
        if (tlClassTime.getSelectedTabPosition() == 4) {
            VideoFragment videoFragment = (VideoFragment) fragments.get(4);
            videoFragment.onBackPressed();
        } else {
            super.onBackPressed();
        }

    }
}
