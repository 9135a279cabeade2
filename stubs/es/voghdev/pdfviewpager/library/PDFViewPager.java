package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Stand-in for PdfViewPager's PDFViewPager (not served): the pager that shows a PDF's pages.
 */
public class PDFViewPager extends ViewPager {
    public PDFViewPager(Context context) {
        super(context);
    }

    public PDFViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
