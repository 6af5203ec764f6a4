package com.welnovia.video.entity;

import org.litepal.crud.LitePalSupport;

public class YouxiModel extends LitePalSupport {
    public String title; //标题
    public String image;// 图标
    /**
     * score and renqi are stored as text, not as numbers.
     */
    public String score;// 评分
    public String  renqi;// 人气
    public String yunyingshang;// 运营商
    public String biaoqian;  // 标签
    public String huamian;  // 画面
    public String sysId;  // 游戏id
    public String type;
}
