/*
 * Holds the pieces of one share action (title, text, web link, one image link and an optional list
 * of links) as a plain bean with no defaults.
 */
package com.beldalin.ttsldriver.bean;

import java.util.ArrayList;

/**
 * 分享内容
 */
public class ShareBean {
    private String title;
    private String content;
    private String webUrl;
    private String imgUrl;
    /**
     * Stays null until set, so callers must check it before iterating.
     */
    private ArrayList<String> urlList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public ArrayList<String> getUrlList() {
        return urlList;
    }

    /**
     * Keeps the caller's list object itself, so later changes the caller makes to that list show
     * through getUrlList.
     */
    public void setUrlList(ArrayList<String> urlList) {
        this.urlList = urlList;
    }
}
