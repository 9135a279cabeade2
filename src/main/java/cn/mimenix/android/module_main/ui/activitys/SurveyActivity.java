/*
 * Shows one web page inside the screen. initViews reads an int "survey_type" extra, picks the
 * toolbar title and builds the page address from it, then hosts an AgentWeb view in llContent and
 * loads that address. The activity's pause, resume and destroy hooks and its key events are passed
 * to the same AgentWeb instance, so the page follows the screen's lifecycle and can consume key
 * presses first. Callers choose the page only through intent extras; for example, type 3 with
 * "new_title" and "share_url" shows any shared page under that title.
 */
package cn.mimenix.android.module_main.ui.activitys;

import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.mimenix.android.lib_common.constant.Constant;
import cn.mimenix.android.lib_common.base.BaseActivty;
import cn.mimenix.android.lib_common.utils.UserUtil;
import cn.mimenix.android.module_main.R;
import cn.mimenix.android.module_main.R2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.just.agentweb.AgentWeb;

/**
 * 问卷调查
 */
@Route(path = "/mainModule/survey")
public class SurveyActivity extends BaseActivty {

    /**
     * Views bound from the layout: initViews replaces the title text, and llContent becomes the
     * parent of the web view.
     */
    @BindView(R2.id.iv_toolbar_back)
    ImageView ivToolbarBack;
    @BindView(R2.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.ll_content)
    LinearLayout llContent;

    /**
     * Created in initViews; each forwarding method checks it for null and does nothing for the web
     * view when it was never created.
     */
    protected AgentWeb mAgentWeb;

    @Override
    protected void initEvents() {
        super.initEvents();
        // The back icon closes the whole screen directly rather than stepping back through the
        // page's web history.
        ivToolbarBack.setOnClickListener(v -> finish());
    }

    @Override
    protected void initViews() {
        isStatuBlack(true);
        fitsSystemWindows();
        setSupportActionBar(toolbar);
        // The action bar's own title is hidden so that only tvToolbarTitle shows a title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Stays empty when there is no intent, or when the fallback branch meets a user type other
        // than 1 or 2; the empty address is still passed to go().
        String url = "";
        if (getIntent() != null) {
            // A missing extra yields -1, which, like any value outside 0 to 3, takes the fallback
            // branch that builds the survey address from the logged-in user.
            int type = getIntent().getIntExtra("survey_type", -1);
            if (type == 0) {
                tvToolbarTitle.setText("市场调研表");
                url = Constant.PLATFORM_URL + "/LearningPlatform/view/share/survey_college.html?p=1;1;1;0;0";
            } else if (type == 1) {
                tvToolbarTitle.setText("市场调研表");
                url = Constant.PLATFORM_URL + "/LearningPlatform/view/share/survey_k12.html?p=2;2;1;0;0";
            } else if (type == 2) {
                tvToolbarTitle.setText(getIntent().getStringExtra("new_title"));
                // A missing "new_id" gives -1, so the address then ends in news_id=-1.
                url = Constant.PLATFORM_URL + "/LearningPlatform/view/staff/news/newsView.jsp?news_id=" + getIntent().getIntExtra("new_id", -1);
            } else if (type == 3) {
                tvToolbarTitle.setText(getIntent().getStringExtra("new_title"));
                // The address is used exactly as the caller passed it; a missing extra gives null.
                url = getIntent().getStringExtra("share_url");
            } else {
                tvToolbarTitle.setText("市场调研表");
                // User type 1 gets the same college page as type 0, and user type 2 the same page
                // as type 1, each with the user id added as studentId.
                if (UserUtil.getUser().getType() == 1) {
                    url = Constant.PLATFORM_URL + "/LearningPlatform/view/share/survey_college.html?studentId=" + UserUtil.getUserId() + "&p=1;1;1;0;0";
                 } else if (UserUtil.getUser().getType() == 2) {
                    url = Constant.PLATFORM_URL + "/LearningPlatform/view/share/survey_k12.html?studentId=" + UserUtil.getUserId() + "&p=2;2;1;0;0";
                }
            }
        }

        // The web view fills llContent and shows a 4-pixel red progress indicator.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(llContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(Color.parseColor("#ff0000"), 4)
                .interceptUnkownUrl()
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .createAgentWeb()
                .ready().go(url);

    }

    /**
     * 布局
     */

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_survey;
    }


    /**
     * 强制释放My WebView
     */
    @Override
    protected void onDetoryViewAndThing() {
        // The base cleanup runs before the web view is torn down; mAgentWeb is null if initViews
        // never created the web view.
        super.onDetoryViewAndThing();
        if (null != mAgentWeb) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
    }

    /**
     * onPause and onResume forward to AgentWeb before calling super, keeping the web view's state
     * in step with the activity.
     */
    @Override
    protected void onPause() {
        if (null != mAgentWeb) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (null != mAgentWeb) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // If AgentWeb reports the key as handled, the activity's default handling is skipped;
        // otherwise super runs, where a back press finishes the screen.
        if (null != mAgentWeb && mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }
}
