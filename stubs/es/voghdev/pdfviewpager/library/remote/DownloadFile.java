package es.voghdev.pdfviewpager.library.remote;

/**
 * Stand-in for PdfViewPager's DownloadFile (not served): the download's callbacks.
 */
public interface DownloadFile {
    interface Listener {
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        void onProgressUpdate(int progress, int total);
    }
}
