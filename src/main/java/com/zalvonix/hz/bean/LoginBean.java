/*
 * Read-only holder for the signed-in user's id, web link, class and student details, avatar, and
 * two on/off flags. When a mapped reply leaves a key out, the boolean fields stay false and the
 * strings stay null.
 */
package com.zalvonix.hz.bean;

/**
 * 登录和个人资料接口返回的用户信息
 */
public class LoginBean {
    private String userid;
    private String urlh5;
    private String classNo;
    private String className;
    private String stuNo;
    private String stuName;
    private String stuGender;
    private String faceicon;
    private boolean wifivod;
    private boolean reminder;

    public String getUserid() {
        return userid;
    }

    public String getUrlh5() {
        return urlh5;
    }

    public String getClassNo() {
        return classNo;
    }

    public String getClassName() {
        return className;
    }

    public String getStuNo() {
        return stuNo;
    }

    public String getStuName() {
        return stuName;
    }

    public String getStuGender() {
        return stuGender;
    }

    public String getFaceicon() {
        return faceicon;
    }

    public boolean isWifivod() {
        return wifivod;
    }

    public boolean isReminder() {
        return reminder;
    }
}
