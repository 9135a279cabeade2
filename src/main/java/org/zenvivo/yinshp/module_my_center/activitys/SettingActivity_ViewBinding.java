/*
 * Connects SettingActivity's fields and click handling to its views. The constructor looks up each
 * view by id and writes it into the matching activity field. For the four clickable views it also
 * keeps a reference and attaches a debouncing listener that forwards to onViewClicked. unbind()
 * reverses this once, nulling the activity's fields and detaching those four listeners, and a
 * second call throws. Binding needs the content view already in place, because every lookup is
 * required.
 */
package org.zenvivo.yinshp.module_my_center.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.zenvivo.yinshp.module_my_center.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind() sets it to null, which is how a repeated unbind is
     * detected.
     */
    private SettingActivity target;

    /**
     * These four clickable views are kept only so unbind() can remove their listeners: the back
     * icon, the modify-password row, the about row and the logout row, in that order.
     */
    private View view2131493090;
    private View view2131493010;
    private View view2131493008;
    private View view2131493009;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // Without an explicit root, views are searched from the window's decor view, so the whole
        // activity hierarchy is covered.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws, naming the field, when the id is absent or the view has
        // another type, so a mismatched layout fails at bind time rather than on first use.
        target.reLyoutTitleName = Utils.findRequiredViewAsType(source, R.id.reLyout_title_name, "field 'reLyoutTitleName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.reLyout_title_back, "field 'reLyoutTitleBack' and method 'onViewClicked'");
        target.reLyoutTitleBack = Utils.castView(view, R.id.reLyout_title_back, "field 'reLyoutTitleBack'", ImageView.class);
        view2131493090 = view;
        // With the debouncing listener, clicks that come in quick succession are ignored until the
        // earlier one has been handled, and each accepted click is passed straight to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.reLyoutTitleAdd = Utils.findRequiredViewAsType(source, R.id.reLyout_title_add, "field 'reLyoutTitleAdd'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.layout_setting_modify_password, "field 'layoutSettingModifyPassword' and method 'onViewClicked'");
        target.layoutSettingModifyPassword = Utils.castView(view, R.id.layout_setting_modify_password, "field 'layoutSettingModifyPassword'", RelativeLayout.class);
        view2131493010 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvSettingAbout = Utils.findRequiredViewAsType(source, R.id.tv_setting_about, "field 'tvSettingAbout'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_setting_about, "field 'layoutSettingAbout' and method 'onViewClicked'");
        target.layoutSettingAbout = Utils.castView(view, R.id.layout_setting_about, "field 'layoutSettingAbout'", RelativeLayout.class);
        view2131493008 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_setting_login_check_out, "field 'layoutSettingLoginCheckOut' and method 'onViewClicked'");
        target.layoutSettingLoginCheckOut = Utils.castView(view, R.id.layout_setting_login_check_out, "field 'layoutSettingLoginCheckOut'", RelativeLayout.class);
        view2131493009 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // The target is cleared before the fields, so a second unbind fails on this check instead
        // of working on already nulled state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.reLyoutTitleName = null;
        target.reLyoutTitleBack = null;
        target.reLyoutTitleAdd = null;
        target.layoutSettingModifyPassword = null;
        target.tvSettingAbout = null;
        target.layoutSettingAbout = null;
        target.layoutSettingLoginCheckOut = null;

        // Detaching the listeners means the views no longer hold callbacks into the activity once
        // unbinding is done.
        view2131493090.setOnClickListener(null);
        view2131493090 = null;
        view2131493010.setOnClickListener(null);
        view2131493010 = null;
        view2131493008.setOnClickListener(null);
        view2131493008 = null;
        view2131493009.setOnClickListener(null);
        view2131493009 = null;
    }
}
