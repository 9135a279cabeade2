/*
 * Fills each class row in a study list with the class name, the teacher, a state label with a
 * coloured background, the class type, a start date and an optional image. Every field is written
 * in every branch, so a recycled row shows nothing from the previous item.
 */
package cn.mimenix.android.module_main.ui.adapters;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import cn.mimenix.android.lib_common.bean.ClassInfo;
import cn.mimenix.android.lib_common.utils.DateUtil;
import cn.mimenix.android.module_main.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class StudyAdapter extends BaseQuickAdapter<ClassInfo.ListBean, BaseViewHolder> {

    public StudyAdapter() {
        super(R.layout.recycle_item_study);
    }

    /**
     * View.setBackground, used below, exists only from API level 16, which is why the method is
     * annotated.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void convert(BaseViewHolder helper, ClassInfo.ListBean item) {
        helper.setText(R.id.tv_study_item_class_name, item.getName());
        // Without a teacher the field is emptied, so a recycled row does not show the previous
        // item's teacher.
        if (item.getTeacher() != null) {
            helper.setText(R.id.tv_study_item_teacher, "讲师：" + item.getTeacher().getName());
        } else {
            helper.setText(R.id.tv_study_item_teacher, "讲师：");
        }

        String message = "";
        Drawable drawable = null;

        // State codes map as follows: 0, 1 and any code below 0 or above 6 use the over
        // background, 2 to 5 the normal one, and 6 the failure one. For example, state 4 shows the
        // in-progress text on the normal background, and state 9 falls to the final branch.
        if (item.getState() == 0) {
            message = "班级状态：未指定";
            drawable = ContextCompat.getDrawable(mContext, R.drawable.shape_class_state_over);
        } else if (item.getState() == 1) {
            message = "筹备中";
            drawable = ContextCompat.getDrawable(mContext, R.drawable.shape_class_state_over);
        } else if (item.getState() == 2) {
            message = "招生中";
            drawable = ContextCompat.getDrawable(mContext, R.drawable.shape_class_state);
        } else if (item.getState() == 3 || item.getState() == 4 || item.getState() == 5) {
            message = "进行中";
            drawable = ContextCompat.getDrawable(mContext, R.drawable.shape_class_state);
        } else if(item.getState() == 6){
            message = "意外暂停";
            drawable = ContextCompat.getDrawable(mContext, R.drawable.shape_class_state_fail);
        }else {
            message = "已结束";
            drawable = ContextCompat.getDrawable(mContext, R.drawable.shape_class_state_over);
        }

        helper.setText(R.id.tv_study_item_state, message);
        helper.getView(R.id.tv_study_item_state).setBackground(drawable);

        //0:未指定,1:体验班,其他:正式班
        if (item.getCategory() == 0) {
            helper.setText(R.id.tv_study_item_class_type, "班级类型：未指定");
        } else if (item.getCategory() == 1) {
            helper.setText(R.id.tv_study_item_class_type, "班级类型：体验班");
        } else {
            helper.setText(R.id.tv_study_item_class_type, "班级类型：正式班");
        }

        // The start date shown is formatted from createTime.
        helper.setText(R.id.tv_study_item_class_time, "开始时间：" + DateUtil.getDay(item.getCreateTime()));

        // An image id of 0 means none, and the recycled view's image is then cleared.
        if(item.getImgId() != 0){
            // getImgId is used as a drawable resource id, so any non-zero value must name an
            // existing resource.
            helper.setImageResource(R.id.img_study_item,item.getImgId());
        } else {
            ((ImageView) helper.getView(R.id.img_study_item)).setImageDrawable(null);
        }
    }


}
