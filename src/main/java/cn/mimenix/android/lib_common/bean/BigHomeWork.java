/*
 * Holds one record with two int ids and two strings, read and written through plain getters and
 * setters.
 */
package cn.mimenix.android.lib_common.bean;

/**
 * A big homework work: its title and synopsis.
 */
public class BigHomeWork {
    private int detailsId;
    /**
     * fkProjectId and detailsId are primitive ints, so an unset id reads as 0 rather than null.
     */
    private int fkProjectId;
    private String detailsTitle;
    /**
     * detailsSynopsis and detailsTitle stay null until their setters run.
     */
    private String detailsSynopsis;

    public int getDetailsId() {
        return detailsId;
    }

    public void setDetailsId(int detailsId) {
        this.detailsId = detailsId;
    }

    public int getFkProjectId() {
        return fkProjectId;
    }

    public void setFkProjectId(int fkProjectId) {
        this.fkProjectId = fkProjectId;
    }

    public String getDetailsTitle() {
        return detailsTitle;
    }

    public void setDetailsTitle(String detailsTitle) {
        this.detailsTitle = detailsTitle;
    }

    public String getDetailsSynopsis() {
        return detailsSynopsis;
    }

    public void setDetailsSynopsis(String detailsSynopsis) {
        this.detailsSynopsis = detailsSynopsis;
    }
}
