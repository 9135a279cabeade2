/*
 * Writes a downloaded ResponseBody to a given file on a background AsyncTask and reports the
 * outcome through hooks that subclasses override; the base hooks do nothing. onNext first passes
 * the content length to FileDownloadListener, then starts WriteFile. WriteFile's progress and
 * result callbacks run on the main thread and call back into this subscriber. A stream error
 * before any body arrives reaches onFail through onError.
 */
package cn.mimenix.android.lib_common.http.retrofit.download;

import android.os.AsyncTask;

import io.reactivex.subscribers.DisposableSubscriber;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.ResponseBody;

public abstract class FileDownLoadSubscriber extends DisposableSubscriber<ResponseBody> {

    private FileDownloadListener fileDownloadListener;
    private File file;
    private static final String TAG = "FileDownLoadSubscriber";

    public FileDownLoadSubscriber(File file, FileDownloadListener fileDownloadListener) {
        this.file = file;
        this.fileDownloadListener = fileDownloadListener;
    }

    public void onProgress(long progress, long total) {
    }

    public void onSuccess(File file) {
    }

    public void onFail(String msg) {

    }

    @Override
    public void onNext(ResponseBody responseBody) {
        // OkHttp reports -1 here when the length is unknown.
        fileDownloadListener.showProgree(responseBody.contentLength());
        // AsyncTask.execute is meant for the main thread, where ioMainDownload delivers this call.
        new WriteFile(file, responseBody, this).execute();
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable t) {
        onFail("下载失败");
    }

    private class WriteFile extends AsyncTask<String, Long, Boolean> {
        private File file;
        private ResponseBody body;
        private FileDownLoadSubscriber subscriber;

        public WriteFile(File file, ResponseBody body, FileDownLoadSubscriber subscriber) {
            this.file = file;
            this.body = body;
            this.subscriber = subscriber;
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            // Each read fills at most 2048 bytes and triggers one progress update. For example, a
            // 5000-byte body read in full chunks reports 2048, 4096, then 5000.
            byte[] fileReader = new byte[2048];

            long fileSize = -1;//总长度
            long fileSizeDownloaded = 0;
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                inputStream = body.byteStream();
                fileSize = body.contentLength();
                //这里不用流的拷贝，我们需要传进度
                File parentFile = file.getParentFile();
                // A missing directory that cannot be created ends the task with false, which
                // onPostExecute reports as a failure.
                if (!parentFile.exists() && !parentFile.mkdirs()) {
                    return false;
                }
                fileOutputStream = new FileOutputStream(this.file);
                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    fileSizeDownloaded += read;

                    fileOutputStream.write(fileReader, 0, read);

                    // Sends bytes so far and the total, which stays -1 when the length is unknown.
                    publishProgress(fileSizeDownloaded, fileSize);
                }
                fileOutputStream.flush();
                return true;
            } catch (Exception e) {
                return false;
            } finally {
                // Runs on every path, including the early return, so both streams are closed.
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        @Override
        protected void onProgressUpdate(Long... values) {
            subscriber.onProgress(values[0], values[1]);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (aBoolean) {
                // Uses the written file's length for both values, so the listener sees completion
                // even when the content length was unknown.
                subscriber.onProgress(file.length(), file.length());
                subscriber.onSuccess(file);
            } else {
                subscriber.onFail("下载失败");
            }
        }
    }
}
