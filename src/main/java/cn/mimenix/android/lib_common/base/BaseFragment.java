/*
 * Base fragment that inflates getLayoutId, binds ButterKnife to the root view, runs initViews and
 * initEvents, and then tries a lazy load. lazyLoad runs only when a view has been created since
 * the last load (isInitView) and the fragment is marked visible (isVisible). The check runs at the
 * end of onCreateView and whenever setUserVisibleHint(true) arrives. Both flags are cleared after
 * loading, so lazyLoad runs at most once per view creation unless the application's isSwitchLogin
 * flag forces a reload. onDestroyView unbinds the views before the onDetoryViewAndThing hook.
 */
package cn.mimenix.android.lib_common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.mimenix.android.lib_common.kprogress.KProgressHUD;
import cn.mimenix.android.lib_common.utils.SPreferencesUtils;

public abstract class BaseFragment extends Fragment {

    protected boolean isVisible;

    /**
     * Assigned in onAttach, so showToast and showProgressHud need the fragment to be attached.
     */
    protected Context mContext = null;
    protected SPreferencesUtils mSPreferencesUtils;
    private Unbinder unbinder;
    protected View rootView;



    private KProgressHUD kProgressHUD = null;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);

        mSPreferencesUtils = SPreferencesUtils.newInstance();

        // Set before the check below, so a fragment already marked visible loads in this same
        // call.
        isInitView = true;

        /**
         * 初始化UI控件
         */
        initViews();
        initEvents();

        isCanLoadData();

        return rootView;
    }






    /**
     * View和懒加载都加载完成
     */

    protected boolean isInitView;

    /**
     * 是否可以加载懒加载数据
     * 1.切换了用户的时候
     * 2.通过isVisible判断Fragment是否可见
     */
    private void isCanLoadData() {


        // While the application flags a switched login, both conditions are forced true, so every
        // fragment that has its view reloads regardless of visibility.
        if (BaseApplication.getIns().isSwitchLogin) {
            isVisible = true;
            isInitView = isInitView || getView() != null;
        }

        // Example: setUserVisibleHint(true) before the view exists sets isVisible, finds
        // isInitView false and skips; onCreateView then sets isInitView and the load runs here.
        if (isInitView && isVisible ) {
            lazyLoad();
            // Clearing both means a later visible hint finds isInitView false and does not reload
            // until the view is recreated.
            isInitView = false;
            isVisible = false;

        }
    }

    /**
     * 懒加载数据Eg:
     * mSPreferencesUtils.getString(SPreferencesUtils.USERTOKEN, "")
     */
    protected void lazyLoad() {

    }





    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
        onDetoryViewAndThing();
    }

    protected void onDetoryViewAndThing() {

    }

    protected abstract int getLayoutId();


    protected abstract void initViews();

    protected void initEvents() {

    }


    /**
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
            isCanLoadData();
        } else {
            isVisible = false;
        }

    }

    /**
     * showToast
     */
    protected void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * KProgressHUD 显示Dialog
     * progressHud show
     *
     * @param Message
     */
    protected void showProgressHud(String Message) {
        dismissProgressHud();
        kProgressHUD = KProgressHUD.create(mContext)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(Message)
                .setMaxProgress(100)
                .setAnimationSpeed(2)
                .show();
    }

    /**
     * kprogressHud dismiss
     */
    protected void dismissProgressHud() {
        if (kProgressHUD != null && kProgressHUD.isShowing()) {
            kProgressHUD.dismiss();
        }
    }


}
