package cn.mimenix.android.lib_custom.status;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colouring.
 */
public class StatusBarCompat {
    /**
     * Draws the collapsing header under a transparent status bar; once collapsed, the bar takes the
     * given colour through the layout's status bar scrim, and the toolbar sits below it.
     */
    public static void setStatusBarColorForCollapsingToolbar(Activity activity, AppBarLayout appBarLayout,
                                                             CollapsingToolbarLayout collapsingToolbarLayout,
                                                             Toolbar toolbar, int statusColor) {
        // setStatusBarColor works from API 21 onward; it only takes effect with the translucent
        // flag cleared and bar backgrounds drawn by the window.
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        // ORed with the current flags so those set elsewhere are kept; LAYOUT_FULLSCREEN lets the
        // header draw behind the bar.
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Both layouts receive the status bar inset, so the scrim can cover it once collapsed.
        appBarLayout.setFitsSystemWindows(true);
        collapsingToolbarLayout.setFitsSystemWindows(true);
        collapsingToolbarLayout.setStatusBarScrimColor(statusColor);
        // The toolbar takes no inset of its own, so the bar height is not added to it again.
        toolbar.setFitsSystemWindows(false);
    }
}
