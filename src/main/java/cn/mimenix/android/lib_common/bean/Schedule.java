package cn.mimenix.android.lib_common.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A course schedule of a class: the first row type of the study plan, holding its class times.
 */
public class Schedule extends AbstractExpandableItem<ClassTimeInfo> implements MultiItemEntity {
    private int scheduleId;
    private String name;
    /**
     * Returns 1, the top row type. Its children are ClassTimeInfo rows of type 2.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    public int getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
