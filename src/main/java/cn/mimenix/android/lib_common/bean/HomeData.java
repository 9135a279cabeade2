/*
 * Pairs a list of Announcement notices with one Pictures object; both stay null until set, and the
 * accessors store and return the same references.
 */
package cn.mimenix.android.lib_common.bean;

import java.util.List;

public class HomeData {

    private List<Announcement> notices;
    private Pictures pictures;

    public List<Announcement> getNotices() {
        return notices;
    }

    public void setNotices(List<Announcement> notices) {
        this.notices = notices;
    }

    public Pictures getPictures() {
        return pictures;
    }

    public void setPictures(Pictures pictures) {
        this.pictures = pictures;
    }

}
