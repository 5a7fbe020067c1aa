/*
 * Read-only pair of a class id and its display name.
 */
package com.zalvonix.hz.bean;

/**
 * 文章分类
 */
public class ArticleclassBean {
    private String cid;
    private String name;

    public String getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }
}
