/*
 * Read-only holder for one article's title, source, publish time, thumbnail and link. It has no
 * setters or constructor, so its fields are set only by reflection.
 */
package com.zalvonix.hz.bean;

/**
 * 文章列表中的一条
 */
public class ArticleBean {
    private String title;
    private String source;
    private String publishedTime;
    private String thumb;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public String getPublishedTime() {
        return publishedTime;
    }

    public String getThumb() {
        return thumb;
    }

    public String getUrl() {
        return url;
    }
}
