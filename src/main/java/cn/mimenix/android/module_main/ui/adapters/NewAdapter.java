/*
 * Fills each news row with a title, a formatted publish time, a top label and an optional picture
 * loaded through the app's Glide helper. Visibility is set in both branches on every bind, so a
 * recycled row never keeps the previous item's label or image state.
 */
package cn.mimenix.android.module_main.ui.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.mimenix.android.lib_common.bean.New;
import cn.mimenix.android.lib_common.glide.GlideUtil;
import cn.mimenix.android.lib_common.utils.DateUtil;
import cn.mimenix.android.module_main.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class NewAdapter extends BaseQuickAdapter<New, BaseViewHolder> {

    public NewAdapter(){
        super(R.layout.recycle_item_news);
    }

    @Override
    protected void convert(BaseViewHolder helper, New item) {
        // getPublishTime must hold a decimal number string, because Long.parseLong throws on
        // anything else, including null. The fixed news drawable is set first and is replaced when
        // a path is loaded.
        helper.setImageResource(R.id.iv_item_news, R.drawable.news)
                .setText(R.id.tv_item_news_title,item.getNewsTitle())
                .setText(R.id.tv_news_item_time, DateUtil.getMillon(Long.parseLong(item.getPublishTime())));
        // Only the exact string "1" shows the label; null or any other value hides it.
        if ("1".equals(item.getIsTop())) {
            helper.getView(R.id.tv_news_item_hot).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_news_item_hot).setVisibility(View.GONE);
        }
        ImageView imageView = helper.getView(R.id.iv_item_news);
        // A null or empty path hides the image view entirely.
        if (TextUtils.isEmpty(item.getNewsImgPath())) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            GlideUtil.loadImageView(mContext,item.getNewsImgPath(),imageView);//自定义的Glide加载类
        }
    }
}
