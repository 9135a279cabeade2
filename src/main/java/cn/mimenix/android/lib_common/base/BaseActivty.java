/*
 * Base activity that gives every subclass the same startup and teardown. onCreate sets the layout
 * from getLayoutResId, stores the activity as mContext, binds ButterKnife fields, fetches a
 * SPreferencesUtils instance, and then calls initViews, initDatas and initEvents in that order, so
 * each hook sees bound views. One KProgressHUD reference is shared by showProgressHud,
 * dismissProgressHud and onDestroy. onDestroy dismisses that HUD before running the
 * onDetoryViewAndThing hook.
 */
package cn.mimenix.android.lib_common.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.mimenix.android.lib_common.kprogress.KProgressHUD;
import cn.mimenix.android.lib_common.utils.SPreferencesUtils;
import cn.mimenix.android.lib_common.utils.StatusbarUtils;

public abstract class BaseActivty extends AppCompatActivity {
    protected static final String TAG = "BaseActivty";

    /**
     * Null until the first showProgressHud; dismissProgressHud leaves it set, so it can point at a
     * HUD already dismissed.
     */
    private KProgressHUD kProgressHUD = null;
    protected Context mContext = null;
    protected SPreferencesUtils mSPreferencesUtils;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set before ButterKnife.bind, which looks up views in this layout.
        setContentView(getLayoutResId());
        mContext = this;
        ButterKnife.bind(this);

        mSPreferencesUtils=SPreferencesUtils.newInstance();

        initViews();
        initDatas();
        initEvents();
    }

    protected abstract int getLayoutResId();


    protected abstract void initViews();

    protected void initDatas(){

    }

    protected void initEvents(){

    }

    /**
     * 系统无虚拟按键填充状态栏问题
     * 可能在Activty onCreate中使用
     */
    protected void fitsSystemWindows() {
        // The content frame holds the layout from setContentView, so its first child is that
        // layout's root; with no layout set the child is null and nothing changes.
        ViewGroup mContentView = findViewById(android.R.id.content);
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            //注意不是设置为contentView的FitsSystemWindows,而是设置ContentView的第一个子View,使预留出系统View的空间.
            mChildView.setFitsSystemWindows(true);
        }
    }


    /**
     * 黑色的手机状态栏
     * @param isBlack 是不是设置黑色
     */
    protected void isStatuBlack(boolean isBlack){
        // False does nothing, so a light mode set earlier is not undone.
        if (isBlack) {
            StatusbarUtils.StatusBarLightMode(this);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The HUD is dismissed before the subclass hook, so no HUD outlives the activity.
        dismissProgressHud();
        onDetoryViewAndThing();
    }

    protected void onDetoryViewAndThing(){

    }

    /**
     * showToast
     */
    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * KProgressHUD 显示Dialog
     * progressHud show
     *
     * @param Message
     */
    protected void showProgressHud(String Message) {
        // A HUD that is still showing is dismissed before its reference is replaced, so it
        // cannot be left on screen.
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
        if (kProgressHUD != null) {
            kProgressHUD.dismiss();
        }
    }
}
