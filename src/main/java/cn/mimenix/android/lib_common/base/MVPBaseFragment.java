package cn.mimenix.android.lib_common.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * MVP base fragment: the presenter is created and attached in onCreate, attached again each time
 * the view is created, and detached when the view is destroyed.
 */
public abstract class MVPBaseFragment<V, P extends BasePresenter<V>> extends Fragment {
    /**
     * 提供给外界使用
     */
    protected Activity mActivity;

    protected P mPresenter;


    protected boolean isVisible;
    private View rootView;
    private Unbinder unbinder;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        // createPresenter must not return null, or attachView throws here.
        mPresenter = createPresenter();
        mPresenter.attachView((V) this);
    }


    /**
     * 加入butterknife注解
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view recreation and reused, not inflated again.
        if (rootView == null){
            rootView = inflater.inflate(getLayoutId(), container,false);


        }

        unbinder = ButterKnife.bind(this, rootView);
        mPresenter.attachView((V) this);


        initViews();
        initDatas();
        initEvents();
        // A page made visible before its view existed loads now.
        if (isVisible) {
            onVisible();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the kept root from its parent lets it be attached again on the next
        // onCreateView.
        if (rootView != null){
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        unbinder.unbind();
        mPresenter.detachView();

        DetoryViewAndThing();
    }

    protected abstract void DetoryViewAndThing();

    protected abstract int getLayoutId();


    protected abstract void initViews();

    protected abstract void initDatas();

    protected abstract void initEvents();


    private boolean hasInitData;



    /**
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This reads back the hint just set, so it gives the same result as isVisibleToUser.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }

    }




   /**
     * 当前的Fragment处于显示上层，只在第一次显示时加载数据
     */
    protected void onVisible(){
        // hasInitData is never reset, so lazyLoad runs at most once per fragment instance, even
        // after the view is recreated. It waits until the view exists.
        if (!hasInitData && rootView != null) {
            lazyLoad();

            hasInitData = true;
        }

    }


    /**
     * 当前的Fragment处于被覆盖的状态（被其它的Fragment或Activity覆盖）
     */

    protected void onInvisible() {

    }

    /**
     * 懒加载数据
     */
    protected abstract void lazyLoad();


    protected abstract P createPresenter();

}
