package com.vector.update_app;

/**
 * Stand-in for update-app's UpdateCallback (not served): the steps of an update check.
 */
public abstract class UpdateCallback {
    protected abstract UpdateAppBean parseJson(String json);

    protected abstract void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager);

    public void onBefore() {
    }

    public void onAfter() {
    }

    public void noNewApp(String error) {
    }
}
