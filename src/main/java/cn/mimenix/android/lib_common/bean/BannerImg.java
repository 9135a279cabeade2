package cn.mimenix.android.lib_common.bean;

/**
 * A banner picture of the home page.
 */
public class BannerImg {
    /**
     * Null until setPicturePath is called.
     */
    private String picturePath;

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }
}
