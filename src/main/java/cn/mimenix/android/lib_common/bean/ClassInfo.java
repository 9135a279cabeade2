/*
 * Holds a list of class entries, each a nested ListBean carrying an id, a name, a nested User, two
 * int codes, a long time and an int picture id. The outer object only stores and returns the list;
 * all per-entry data sits in ListBean.
 */
package cn.mimenix.android.lib_common.bean;

import java.util.List;

/**
 * The student's classes.
 */
public class ClassInfo {
    private List<ListBean> list;

    /**
     * Returns the stored list itself, so changes made through the result show up in this object;
     * it is null until setList runs.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A class: its name, teacher, state, category and start; imgId is the picture shown for it.
     */
    public static class ListBean {
        private int classId;
        private String name;
        /**
         * teacher is a full User, which can itself hold a consultant User, so one entry may carry
         * a nested chain of profiles.
         */
        private User teacher;
        private int state;
        private int category;
        private long createTime;
        private int imgId;

        public int getClassId() {
            return classId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public User getTeacher() {
            return teacher;
        }

        public void setTeacher(User teacher) {
            this.teacher = teacher;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getImgId() {
            return imgId;
        }

        public void setImgId(int imgId) {
            this.imgId = imgId;
        }
    }
}
