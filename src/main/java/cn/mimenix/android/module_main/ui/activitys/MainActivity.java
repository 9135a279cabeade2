/*
 * Main screen with four bottom tabs backed by a pager of Home, Study, Fruit and Myself fragments,
 * plus a startup permission request and an app update check. initViews builds the empty fragment
 * list and adapter, and initDatas fills them and creates one custom tab view per page, each tagged
 * with its index and handled by onClick. While UserUtil reports that login is needed, clicks on
 * tabs 1 to 3 open the login screen with request code 3. onActivityResult then picks the page and
 * always asks HomeFragment to refresh. A second back press within two seconds closes the activity.
 */
package cn.mimenix.android.module_main.ui.activitys;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.mimenix.android.lib_common.constant.Constant;
import cn.mimenix.android.lib_common.base.BaseActivty;
import cn.mimenix.android.lib_common.http.UpdateAppHttpUtil;
import cn.mimenix.android.lib_common.permission.PermissionCallBack;
import cn.mimenix.android.lib_common.permission.PermissionsUtils;
import cn.mimenix.android.lib_common.utils.UserUtil;
import cn.mimenix.android.lib_custom.NoSlipViewPager;
import cn.mimenix.android.module_main.R;
import cn.mimenix.android.module_main.R2;
import cn.mimenix.android.module_main.ui.adapters.MyFragmentPagerAdapter;
import cn.mimenix.android.module_main.ui.fragment.FruitFragment;
import cn.mimenix.android.module_main.ui.fragment.HomeFragment;
import cn.mimenix.android.module_main.ui.fragment.MyselfFragment;
import cn.mimenix.android.module_main.ui.fragment.StudyFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/mainModule/main")
public class MainActivity extends BaseActivty implements View.OnClickListener {
    @BindView(R2.id.viewPager_home)
    NoSlipViewPager vpHome;
    @BindView(R2.id.tabLayout)
    TabLayout tabLayout;

    /**
     * Tab labels by index; their order must match the fragments added in initDatas and the
     * drawables chosen in its switch.
     */
    private String[] titles = {"首页", "我的学习", "我的成果", "个人中心"};
    private List<Fragment> fragmentList;
    private MyFragmentPagerAdapter fragmentPagerAdapter;

    @Override
    protected void initViews() {
        // initDatas adds fragments to this list and then notifies the adapter, so it needs this
        // method to have created both first.
        fragmentList = new ArrayList<>();
        fragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        vpHome.setAdapter(fragmentPagerAdapter);
        isStatuBlack(true);
        init();
        // Each time the views are set up, init asks for permissions and checkUpdateApp asks the
        // server for a newer version.
        checkUpdateApp();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void initDatas() {
        super.initDatas();
        fragmentList.add(new HomeFragment());
        fragmentList.add(new StudyFragment());
        fragmentList.add(new FruitFragment());
        fragmentList.add(new MyselfFragment());
        // The loop bound comes from the adapter's count after this notify, while titles[i] and the
        // switch cover only indexes 0 to 3.
        fragmentPagerAdapter.notifyDataSetChanged();
        for (int i = 0; i < fragmentPagerAdapter.getCount(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            // Each tab uses the tab_item layout; its icon gets a selector drawable by index and
            // its text gets the matching title.
            tab.setCustomView(R.layout.tab_item);
            TextView tvTabItem = tab.getCustomView().findViewById(R.id.tv_tab_item);
            ImageView imgTabItem = tab.getCustomView().findViewById(R.id.img_tab_item);
            if (tab != null) {
                Drawable drawable = null;
                switch (i) {
                    case 0:
                        drawable = ContextCompat.getDrawable(this, R.drawable.tab_img_home_selector);
                        break;
                    case 1:
                        drawable = ContextCompat.getDrawable(this, R.drawable.tab_img_study_selector);
                        break;
                    case 2:
                        drawable = ContextCompat.getDrawable(this, R.drawable.tab_img_fruit_selector);
                        break;
                    case 3:
                        drawable = ContextCompat.getDrawable(this, R.drawable.tab_img_myself_selector);
                        break;
                    default:
                        break;
                }
                imgTabItem.setBackground(drawable);
                tvTabItem.setText(titles[i]);
                //这里是处理点击监听事件的，在下面有实现该接口
                if (tab.getCustomView() != null) {
                    // The listener goes on the parent of the custom view, so a tap anywhere on the
                    // tab reaches onClick with the tab index stored as its tag.
                    View tabView = (View) tab.getCustomView().getParent();
                    tabView.setOnClickListener(this);
                    tabView.setTag(i);
                }
            }
            tabLayout.addTab(tab, i);
        }
        // Tab 0 starts selected to match the pager's first page.
        tabLayout.getTabAt(0).select();
    }


    /**
     * 底部导航点击
     */
    @Override
    public void onClick(View v) {
        // The tag set in initDatas is the tab index, 0 to 3.
        int position = (int) v.getTag();
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        // For example, while login is needed, tapping tab 2 opens login with request code 3 and
        // leaves the pager where it was; tapping tab 0 always switches the page.
        if ((position == 1 || position == 2 || position == 3) && UserUtil.isNeedLogin()) {
            showToast("请先登录");
            ARouter.getInstance().build("/mainModule/login").navigation(this, 3);
        } else {
            if (tab != null) {
                tab.select();
            }
            vpHome.setCurrentItem(position);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 3 comes from onClick and result 4 from LoginActivity on success, so the pager
        // follows the selected tab; any other pair, such as result 4 for request 123 from
        // outLogin, falls to the last branch and shows page 0.
        if (requestCode == 3 && resultCode == 4) {
            vpHome.setCurrentItem(tabLayout.getSelectedTabPosition());
        } else if (requestCode == 1 && resultCode == 1) {
            vpHome.setCurrentItem(0);
            tabLayout.getTabAt(0).select();
            ARouter.getInstance().build("/mainModule/login").navigation(this, 123);
        } else {
            vpHome.setCurrentItem(0);
            tabLayout.getTabAt(0).select();
        }
        //刷新HomeFragment
        ((HomeFragment) fragmentList.get(0)).refresh();

    }


    /**
     * 退出登录
     */
    public void outLogin() {
        // Uses request code 123, so when login returns, onActivityResult takes its last branch,
        // keeps page 0 and refreshes HomeFragment.
        ARouter.getInstance().build("/mainModule/login").navigation(this, 123);
        vpHome.setCurrentItem(0);
        tabLayout.getTabAt(0).select();
    }


    /**
     * 进行权限参数的配置
     */
    private void init() {
        // The three permissions are asked for together; a refusal, or a refusal with
        // never-ask-again, only shows a toast and the activity keeps running.
        new PermissionsUtils.Build()
                //是否允许被拒绝后，再次说明理由
                .needAgain(true)
                //提示的信息
                .message("拒绝此权限后您将无法继续使用APP,请同意该权限")
                //权限
                .permissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                )
                //监听
                .permissionCallBack(new PermissionCallBack() {
                    @Override
                    public void granted() {
                        //允许权限
                    }

                    @Override
                    public void refuse() {
                        //拒绝权限
                        showToast("拒绝权限");
                    }

                    @Override
                    public void noAgain() {
                        //勾选不再提示用户后权限申请拒绝
                        showToast("用户拒绝权限,并不再提示");
                    }
                })
                .build()
                .getPermission(MainActivity.this);
    }


    /**
     * Time of the last back press that showed the exit hint; 0 means none yet, so the first press
     * always shows it.
     */
    private long exitTime = 0;

    /**
     * 按返回键退出程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at 10000 ms shows the hint and sets exitTime to 10000; a press at
            // 11500 is 1500 ms later, not over 2000, so the activity finishes; a press at 12500
            // instead would show the hint again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT
                ).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true consumes the back key, so the default back handling does not run for
            // it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 版本更新
     */
    private void checkUpdateApp() {

        // Calls the version URL with type=1, parses the reply in parseJson and shows the update
        // dialog when hasNewApp is called; exceptions are only printed.
        new UpdateAppManager
                .Builder()
                //当前Activity
                .setActivity(this)
                //更新地址
                .setUpdateUrl(Constant.PLATFORM_URL + "/LearningPlatform/version/checkVersion?type=1")
                //全局异常捕获
                .handleException(e -> e.printStackTrace())
                //设置头部图片
                .setTopPic(R.mipmap.top_3)
                //设置更新框的颜色
                .setThemeColor(ContextCompat.getColor(this, R.color.updateTextColor))
                //设置网络请求库
                .setHttpManager(new UpdateAppHttpUtil())
                .build()
                .checkNewApp(new UpdateCallback() {
                    /**
                     * 解析json,自定义协议
                     *
                     * @param json 服务器返回的json
                     * @return UpdateAppBean
                     */
                    @Override
                    protected UpdateAppBean parseJson(String json) {
                        UpdateAppBean updateAppBean = new UpdateAppBean();
                        try {
                            // Fields are read from the reply's data object with optString, so an
                            // absent field gives optString's default instead of an exception; if
                            // data itself is absent, the JSONException is caught and an unfilled
                            // UpdateAppBean is returned.
                            JSONObject data = new JSONObject(json).getJSONObject("data");
                            String newVersion = data.optString("new_version");
                            // The update is forced only when constraint is exactly the string "1";
                            // any other value, or an absent field, leaves it optional.
                            String constraint = data.optString("constraint");
                            updateAppBean
                                    //是否更新
                                    .setUpdate(data.optString("update"))
                                    //新版本号
                                    .setNewVersion(newVersion)
                                    //下载地址
                                    .setApkFileUrl(data.optString("apk_file_url"))
                                    //更新内容
                                    .setUpdateLog(data.optString("update_log"))
                                    //大小
                                    .setTargetSize(data.optString("target_size"))
                                    //是否强制更新
                                    .setConstraint("1".equals(constraint));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return updateAppBean;
                    }

                    @Override
                    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                        // Shows the library's update dialog built from the parsed bean.
                        updateAppManager.showDialogFragment();
                    }

                    @Override
                    public void onBefore() {

                    }

                    @Override
                    public void onAfter() {

                    }

                    @Override
                    public void noNewApp(String error) {
                    }
                });
    }
}
