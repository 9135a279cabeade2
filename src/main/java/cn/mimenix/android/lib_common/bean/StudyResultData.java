package cn.mimenix.android.lib_common.bean;

import java.util.List;

/**
 * One page of study reports or attendance records.
 */
public class StudyResultData {
    private List<StudyResult> list;
    private boolean hasNextPage;

    public List<StudyResult> getList() {
        return list;
    }

    public void setList(List<StudyResult> list) {
        this.list = list;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }
}
