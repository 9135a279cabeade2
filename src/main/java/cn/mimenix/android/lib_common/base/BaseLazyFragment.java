/*
 * Base fragment whose lazyLoad runs when its view exists and its user-visible hint is true.
 * isInitView is true from onViewCreated until onDestroyView. The check runs in onActivityCreated,
 * which follows view creation, and each time setUserVisibleHint(true) calls visible(). Nothing is
 * cleared after loading, so every visible hint while the view exists loads again.
 */
package cn.mimenix.android.lib_common.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseLazyFragment extends Fragment {
    protected View rootView;
    private boolean isInitView;
    private Unbinder unbinder;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getUserVisibleHint defaults to true, so a fragment not driven by a pager loads here when
        // it is first created.
        isCanLoadData();
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    protected abstract int getLayoutId();



    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isInitView = true;
        initViews();
        initEvents();
    }


    protected abstract void initViews();


    protected void initEvents() {

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            visible();
        }else {
            invisible();
        }

    }


    /**
     * Subclasses that override visible must call super, or visible hints stop triggering loads.
     */
    protected void visible() {
        isCanLoadData();
    }

    protected void invisible() {

    }


    private void isCanLoadData() {
        boolean isRestriction = isInitView && getUserVisibleHint();
        if (isRestriction) {

            lazyLoad();
        }
    }

    protected void lazyLoad() {

    }

    protected void toast(String str) {
        // getContext is null once the fragment is detached, and then no toast is shown.
        if (getContext() != null)
            Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show();
    }




    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInitView = false;
        // Null when no view was created, in which case unbinding is skipped.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
