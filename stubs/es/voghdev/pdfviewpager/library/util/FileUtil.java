package es.voghdev.pdfviewpager.library.util;

/**
 * Stand-in for PdfViewPager's FileUtil (not served).
 */
public class FileUtil {
    /**
     * @return the text after the URL's last "/"
     */
    public static String extractFileNameFromURL(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }
}
