/*
 * Read-only holder for a banner's caption, image and link. With no setters, its fields are filled
 * by reflection.
 */
package com.zalvonix.hz.bean;

/**
 * 首页轮播图，cid 是它的说明文字
 */
public class BannerBean {
    private String cid;
    private String thumb;
    private String url;

    public String getCid() {
        return cid;
    }

    public String getThumb() {
        return thumb;
    }

    public String getUrl() {
        return url;
    }
}
