/*
 * LitePal-backed record holding a title and an image string.
 */
package com.welnovia.video.entity;

import org.litepal.crud.LitePalSupport;

public class DataModel extends LitePalSupport {
    public String title; //标题
    public String image;// 图标
}
