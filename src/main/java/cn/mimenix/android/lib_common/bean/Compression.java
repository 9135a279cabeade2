/*
 * Holds three strings that the only constructor sets together, each replaceable later through its
 * setter.
 */
package cn.mimenix.android.lib_common.bean;

/**
 * A downloadable file of the class time.
 */
public class Compression {
    private String name;
    private String path;
    /**
     * time is kept as a String, not a number, so no ordering or arithmetic on it is done here.
     */
    private String time;
    public Compression(String name, String path, String time) {
        this.name = name;
        this.path = path;
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
