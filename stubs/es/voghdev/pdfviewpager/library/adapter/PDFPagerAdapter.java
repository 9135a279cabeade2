package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for PdfViewPager's PDFPagerAdapter (not served): one page per page of the downloaded
 * PDF in the cache folder, counted from its page objects. Drawing a page is a renderer's work, so
 * each page shows a plain placeholder with its number.
 */
public class PDFPagerAdapter extends PagerAdapter {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private final Context context;
    private final int pageCount;

    public PDFPagerAdapter(Context context, String fileName) {
        this.context = context;
        int count = 0;
        try {
            // Counts pages by text scan, missing any inside compressed object streams; the library
            // asks Android's PdfRenderer.
            String pdf = new String(Files.readAllBytes(new File(context.getCacheDir(), fileName).toPath()), StandardCharsets.ISO_8859_1);
            Matcher matcher = PAGE.matcher(pdf);
            while (matcher.find()) {
                count++;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        pageCount = count;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView page = new TextView(context);
        page.setGravity(Gravity.CENTER);
        page.setBackgroundColor(Color.WHITE);
        page.setTextColor(Color.DKGRAY);
        page.setText(String.valueOf(position + 1));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
