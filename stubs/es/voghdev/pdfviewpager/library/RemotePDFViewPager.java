package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for PdfViewPager's RemotePDFViewPager (not served): downloads the PDF at the URL into
 * the cache folder, under the URL's file name, reporting progress, success or failure to the
 * listener on the main thread.
 */
public class RemotePDFViewPager extends PDFViewPager {
    public RemotePDFViewPager(Context context, String url, DownloadFile.Listener listener) {
        super(context);
        Handler main = new Handler(Looper.getMainLooper());
        File destination = new File(context.getCacheDir(), FileUtil.extractFileNameFromURL(url));
        new Thread(() -> {
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                int total = (int) response.body().contentLength();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(destination)) {
                    byte[] buffer = new byte[8192];
                    int done = 0;
                    for (int read; (read = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, read);
                        done += read;
                        int progress = done;
                        main.post(() -> listener.onProgressUpdate(progress, total));
                    }
                }
                main.post(() -> listener.onSuccess(url, destination.getAbsolutePath()));
            } catch (IOException | RuntimeException e) {
                main.post(() -> listener.onFailure(e));
            }
        }).start();
    }
}
