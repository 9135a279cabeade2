/*
 * Inflates a share layout into a full-width popup shown at the bottom of the anchor's window and
 * puts the title in it. The cancel button only closes the popup. The share button closes it and
 * opens the system chooser with a plain-text intent that carries the title, description and link.
 */
package cn.mimenix.android.redefine_student;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.mimenix.android.module_main.R;

/**
 * The share popup: its share button hands the title, description and link to the system share
 * sheet, which is how a share reaches WeChat on a phone.
 */
public class WechatShareTest {
    public static void showPopWindow(String description, String img, String title, String url, Context context, View anchor) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_share, null);
        PopupWindow popWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable popup with a non-null background closes on a touch outside it or on the back
        // key.
        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popWindow.setAnimationStyle(R.style.share_popWindow_anim_style);
        ((TextView) contentView.findViewById(R.id.tv_share_title)).setText(title);
        contentView.findViewById(R.id.btn_share).setOnClickListener(v -> {
            popWindow.dismiss();
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_SUBJECT, title);
            // The text is the description, a line break, then the url; for example, description
            // "Intro" and url "u" send "Intro\nu".
            send.putExtra(Intent.EXTRA_TEXT, description + "\n" + url);
            Intent chooser = Intent.createChooser(send, title);
            // NEW_TASK lets the chooser start even when context is not an activity.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
        });
        contentView.findViewById(R.id.btn_share_cancel).setOnClickListener(v -> popWindow.dismiss());
        popWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
