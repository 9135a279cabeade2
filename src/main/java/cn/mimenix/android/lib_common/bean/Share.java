/*
 * Holds five independent strings for one share, set and read through plain getters and setters
 * with no checks.
 */
package cn.mimenix.android.lib_common.bean;

/**
 * What a share carries: title, description, image, link and preview link.
 */
public class Share {
    private String title;
    private String description;
    private String img;
    /**
     * url and preUrl are separate fields; neither is derived from the other, so each must be set
     * on its own.
     */
    private String url;
    private String preUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPreUrl() {
        return preUrl;
    }

    public void setPreUrl(String preUrl) {
        this.preUrl = preUrl;
    }
}
