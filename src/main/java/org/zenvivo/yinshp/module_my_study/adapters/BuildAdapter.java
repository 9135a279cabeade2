/*
 * Binds each compile-history record to a row of recycle_item_build_code, showing the run result,
 * the time taken in milliseconds, the language, the code size in bytes and the formatted submit
 * time.
 */
package org.zenvivo.yinshp.module_my_study.adapters;

import cn.mimenix.android.lib_common.bean.CodeHistorys;
import cn.mimenix.android.lib_common.utils.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.zenvivo.yinshp.module_my_study.R;

/**
 * 在线编译历史记录的adapter
 */


public class BuildAdapter extends BaseQuickAdapter<CodeHistorys, BaseViewHolder> {

    public BuildAdapter() {
        super(R.layout.recycle_item_build_code);
    }

    @Override
    protected void convert(BaseViewHolder helper, CodeHistorys item) {

        // Only codeType 1 gets a label; any other value leaves the language cell blank.
        String codeType="";
        if (item.getCodeType()==1){
           codeType="Python";
        }
        helper
                .setText(R.id.tv_build_code_item_run,item.getCodeResult())
                .setText(R.id.tv_build_code_item_consuming,item.getCodeNeedTime()+"ms")
                .setText(R.id.tv_build_code_Item_language,codeType)
                .setText(R.id.tv_build_code_item_code,item.getCodeLength()+"B")
                .setText(R.id.tv_build_code_item_submit_time, TimeUtils.yearMonthDayHourMinter(item.getCreateTime()));
    }
}
