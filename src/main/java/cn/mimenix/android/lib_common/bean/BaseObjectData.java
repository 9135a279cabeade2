package cn.mimenix.android.lib_common.bean;

import java.util.List;

/**
 * One page of a list, and whether another page follows.
 */
public class BaseObjectData<T> {
    /**
     * Null until setList is called; hasNextPage stays false unless set.
     */
    private List<T> list;
    private boolean hasNextPage;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }
}
