/*
 * Holds one news entry: an int id and four strings for title, publish time, top flag and image
 * path.
 */
package cn.mimenix.android.lib_common.bean;

/**
 * A news item.
 */
public class New {
    private int newsId;
    private String newsTitle;
    /**
     * publishTime is a String and isTop is a String rather than a boolean, so parsing or comparing
     * them is left to the code that reads them.
     */
    private String publishTime;
    private String isTop;
    private String newsImgPath;

    public int getNewsId() {
        return newsId;
    }

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getIsTop() {
        return isTop;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public String getNewsImgPath() {
        return newsImgPath;
    }

    public void setNewsImgPath(String newsImgPath) {
        this.newsImgPath = newsImgPath;
    }
}
