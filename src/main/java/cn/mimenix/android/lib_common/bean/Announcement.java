/*
 * Holds one piece of text, set through its only constructor and readable or replaceable through
 * the getter and setter.
 */
package cn.mimenix.android.lib_common.bean;

/**
 * A notice of the home page.
 */
public class Announcement {
    private String content;
    public Announcement(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
