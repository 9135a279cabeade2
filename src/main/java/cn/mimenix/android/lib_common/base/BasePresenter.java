package cn.mimenix.android.lib_common.base;

/**
 * Presenter of MVPBaseFragment: holds its view between attachView and detachView.
 */
public class BasePresenter<V> {
    protected V mView;

    public void attachView(V view) {
        mView = view;
    }

    /**
     * After this mView is null, so code that runs later must check it before use.
     */
    public void detachView() {
        mView = null;
    }
}
