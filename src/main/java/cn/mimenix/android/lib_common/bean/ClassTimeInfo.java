package cn.mimenix.android.lib_common.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * A class time of a schedule: the second row type of the study plan, holding its knowledge points. systemData is the server's time when it was loaded.
 */
public class ClassTimeInfo extends AbstractExpandableItem<Knowledge> implements MultiItemEntity {
    private int timesId;
    private String name;
    private long studyDate;
    /**
     * Both systemData and studyDate are longs, so they can be compared directly.
     */
    private long systemData;
    /**
     * Declared here, apart from the child list that AbstractExpandableItem keeps, so setting it
     * adds no expandable children.
     */
    private List<Knowledge> knowledgeList;
    /**
     * Returns 2. Schedule returns 1 and Knowledge returns 3, and the multi-type adapter relies on
     * the three staying distinct.
     */
    @Override
    public int getItemType() {
        return 2;
    }

    public int getTimesId() {
        return timesId;
    }

    public void setTimesId(int timesId) {
        this.timesId = timesId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getStudyDate() {
        return studyDate;
    }

    public void setStudyDate(long studyDate) {
        this.studyDate = studyDate;
    }

    public long getSystemData() {
        return systemData;
    }

    public void setSystemData(long systemData) {
        this.systemData = systemData;
    }

    public List<Knowledge> getKnowledgeList() {
        return knowledgeList;
    }

    public void setKnowledgeList(List<Knowledge> knowledgeList) {
        this.knowledgeList = knowledgeList;
    }
}
