/*
 * Binds each dictionary entry to a recycle_item_english row, filling four text views with the
 * word, its phonetic notation, its translation and its programming meaning; BaseQuickAdapter calls
 * convert once for each bound row.
 */
package org.zenvivo.yinshp.module_my_study.adapters;

import cn.mimenix.android.lib_common.bean.EnglishInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.zenvivo.yinshp.module_my_study.R;

/**
 * 在线字典
 */

public class EnglishAdapter extends BaseQuickAdapter<EnglishInfo, BaseViewHolder> {

    public EnglishAdapter() {
        super(R.layout.recycle_item_english);
    }

    @Override
    protected void convert(BaseViewHolder helper, EnglishInfo item) {
        helper
                .setText(R.id.tv_english_item_name,item.getWordName())
                .setText(R.id.tv_english_item_symbol,item.getPhoneticAlphabet())
                .setText(R.id.tv_english_item_noun,item.getWordTranslate())
                .setText(R.id.tv_english_item_meaning,item.getWordProgramMean());
    }
}
