package com.chad.library.adapter.base.entity;

import java.util.List;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper's IExpandable (not served): a row whose sub-items are
 * shown below it while it is expanded.
 */
public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();
}
