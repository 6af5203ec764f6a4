/*
 * Serializable holder for one article's title, description, image and link, all public and set by
 * the constructors.
 */
package com.welnovia.video.entity;

import java.io.Serializable;

public class ArticleModel implements Serializable {

    //title标题,  des描述,img1图片,  url链接
    public String title, des, img1, url;

    /**
     * Leaves des null.
     */
    public ArticleModel(String title, String img1, String url) {
        this.title = title;
        this.img1 = img1;
        this.url = url;
    }

    public ArticleModel(String title, String des, String img1, String url) {
        this.title = title;
        this.des = des;
        this.img1 = img1;
        this.url = url;
    }
}
