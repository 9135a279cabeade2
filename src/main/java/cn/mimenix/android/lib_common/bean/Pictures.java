/*
 * Holds two BannerImg lists, app and pc; each is null until set, and the setters keep the caller's
 * list reference.
 */
package cn.mimenix.android.lib_common.bean;

import java.util.List;

public class Pictures {
    private List<BannerImg> app;
    private List<BannerImg> pc;

    public List<BannerImg> getApp() {
        return app;
    }

    public void setApp(List<BannerImg> app) {
        this.app = app;
    }

    public List<BannerImg> getPc() {
        return pc;
    }

    public void setPc(List<BannerImg> pc) {
        this.pc = pc;
    }
}
