package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.widget.Toast;

import java.io.File;
import java.util.HashMap;

/**
 * Stand-in for update-app's UpdateAppManager (not served): fetches the update URL through the
 * app's HttpManager with the app's own version name as {@code version}, hands the JSON to parseJson, and reports hasNewApp or noNewApp by the bean's
 * update flag. showDialogFragment shows the new version, its size and log, with a button that
 * downloads the package through the HttpManager.
 */
public class UpdateAppManager {
    private final Builder builder;
    private UpdateAppBean updateApp;

    private UpdateAppManager(Builder builder) {
        this.builder = builder;
    }

    public interface ExceptionHandler {
        void onException(Exception e);
    }

    public void checkNewApp(UpdateCallback callback) {
        callback.onBefore();
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("version", builder.activity.getPackageManager().getPackageInfo(builder.activity.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            handle(e);
        }
        builder.httpManager.asyncGet(builder.updateUrl, params, new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                callback.onAfter();
                try {
                    updateApp = callback.parseJson(result);
                    if (updateApp != null && updateApp.isUpdate()) {
                        callback.hasNewApp(updateApp, UpdateAppManager.this);
                    } else {
                        callback.noNewApp("没有新版本");
                    }
                } catch (Exception e) {
                    handle(e);
                    callback.noNewApp(String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void onError(String error) {
                callback.onAfter();
                callback.noNewApp(error);
            }
        });
    }

    private void handle(Exception e) {
        if (builder.exceptionHandler != null) {
            builder.exceptionHandler.onException(e);
        }
    }

    /**
     * This stub shows a plain AlertDialog instead of the library's styled dialog fragment, so the
     * top picture and theme colour passed to the Builder never appear.
     */
    public void showDialogFragment() {
        Activity activity = builder.activity;
        if (updateApp == null || activity.isFinishing()) {
            return;
        }
        String message = "新版本大小：" + updateApp.getTargetSize() + "\n\n" + updateApp.getUpdateLog();
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                .setTitle("是否升级到" + updateApp.getNewVersion() + "版本？")
                .setMessage(message)
                .setCancelable(!updateApp.isConstraint())
                .setPositiveButton("升级", (d, which) -> download());
        if (!updateApp.isConstraint()) {
            dialog.setNegativeButton("取消", null);
        }
        dialog.show();
    }

    private void download() {
        String url = updateApp.getApkFileUrl();
        File folder = builder.activity.getExternalCacheDir() != null ? builder.activity.getExternalCacheDir() : builder.activity.getCacheDir();
        // Progress is dropped and the finished package is only announced by a toast in this stub,
        // whereas the library shows download progress and starts installing the package.
        builder.httpManager.download(url, folder.getAbsolutePath(), url.substring(url.lastIndexOf('/') + 1), new HttpManager.FileCallback() {
            @Override
            public void onProgress(float progress, long total) {
            }

            @Override
            public void onBefore() {
                Toast.makeText(builder.activity, "开始下载", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(File file) {
                Toast.makeText(builder.activity, "下载完成", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(String error) {
                Toast.makeText(builder.activity, "下载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static class Builder {
        private Activity activity;
        private String updateUrl;
        private HttpManager httpManager;
        private ExceptionHandler exceptionHandler;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder handleException(ExceptionHandler handler) {
            this.exceptionHandler = handler;
            return this;
        }

        public Builder setTopPic(int topPic) {
            return this;
        }

        public Builder setThemeColor(int themeColor) {
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
