/*
 * Holds one ad-configuration response. It carries a status code and message, a string map, several
 * int settings, an ad app id with one slot id per ad format, one string per channel name, and two
 * further ids. No method does more than read or write a single field, except toString. Whatever
 * fills the model sets its fields through the setters, and readers use the getters.
 */
package com.welnovia.video.entity;

import java.util.Map;

public class AdConfigModel {
    /**
     * Reference values for code. code is 0 until something sets it, and 0 equals ERRORCODE, so an
     * unfilled model reads as an error.
     */
    public static final int SUCCESSCODE = 200;
    public static final int ERRORCODE = 0;
    public static final int USEREXISTCODE = 1;

    private int code;
    private String msg;
    /**
     * setObj stores the caller's map itself and getObj returns that same map, so a change made
     * through either reference shows in both.
     */
    private Map<String, String> obj;
    /**
     * Like every int field here, these start at 0 until set. This class puts no range on them and
     * never reads them itself.
     */
    private int closeAd;
    private int vacation;
    private int adMode;
    private String adAppId;                   //appId

    private String splashCodeId;               //开屏广告id
    private String splashCodeId_other;
    private String videoCodeId;                //插屏和视频广告id
    private String dialogCodeId;

    private String bannerCodeId;               //banner广告位id
    private String feedCodeId;                 //FEED广告位id
    private String bannerCodeId_600x150;       //横幅广告位id

    /**
     * These are plain ints with no checks, so any value passed to a setter is kept as is.
     */
    private int adDisable;
    private int isShowSplashAd;
    private int isShowVideoAd;
    /**
     * Holds one string per channel name. huawei, vivo, xiaomi, oppo, three, baidu and honor are
     * also keys in ChannelIdConfig's map, which turns the app_channel resource into a numeric id.
     */
    private String huawei;
    private String vivo;
    private String xiaomi;
    private String oppo;
    private String three;
    private String tencent;
    private String baidu;
    private String honor;
    private int status;

    /**
     * Only these two strings start empty rather than null. Every other String field stays null
     * until set, and these setters still accept null.
     */
    private String umengId = "";
    private String recordNumber = "";

    public int getAdDisable() {
        return adDisable;
    }

    public String getDialogCodeId() {
        return dialogCodeId;
    }

    public void setDialogCodeId(String dialogCodeId) {
        this.dialogCodeId = dialogCodeId;
    }

    public void setAdDisable(int adDisable) {
        this.adDisable = adDisable;
    }

    public String getBannerCodeId_600x150() {
        return bannerCodeId_600x150;
    }

    public void setBannerCodeId_600x150(String bannerCodeId_600x150) {
        this.bannerCodeId_600x150 = bannerCodeId_600x150;
    }

    public String getFeedCodeId() {
        return feedCodeId;
    }

    public void setFeedCodeId(String feedCodeId) {
        this.feedCodeId = feedCodeId;
    }

    public String getBannerCodeId() {
        return bannerCodeId;
    }

    public void setBannerCodeId(String bannerCodeId) {
        this.bannerCodeId = bannerCodeId;
    }

    public String getVideoCodeId() {
        return videoCodeId;
    }

    public void setVideoCodeId(String videoCodeId) {
        this.videoCodeId = videoCodeId;
    }

    public String getSplashCodeId_other() {
        return splashCodeId_other;
    }

    public void setSplashCodeId_other(String splashCodeId_other) {
        this.splashCodeId_other = splashCodeId_other;
    }

    public String getSplashCodeId() {
        return splashCodeId;
    }

    public void setSplashCodeId(String splashCodeId) {
        this.splashCodeId = splashCodeId;
    }

    public String getAdAppId() {
        return adAppId;
    }

    public void setAdAppId(String adAppId) {
        this.adAppId = adAppId;
    }

    public int getAdMode() {
        return adMode;
    }

    public void setAdMode(int adMode) {
        this.adMode = adMode;
    }

    public int getVacation() {
        return vacation;
    }

    public void setVacation(int vacation) {
        this.vacation = vacation;
    }

    public int getCloseAd() {
        return closeAd;
    }

    public void setCloseAd(int closeAd) {
        this.closeAd = closeAd;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Map<String, String> getObj() {
        return obj;
    }

    public int getIsShowSplashAd() {
        return isShowSplashAd;
    }

    public void setIsShowSplashAd(int isShowSplashAd) {
        this.isShowSplashAd = isShowSplashAd;
    }

    public int getIsShowVideoAd() {
        return isShowVideoAd;
    }

    public void setIsShowVideoAd(int isShowVideoAd) {
        this.isShowVideoAd = isShowVideoAd;
    }

    public void setObj(Map<String, String> obj) {
        this.obj = obj;
    }

    public String getHuawei() {
        return huawei;
    }

    public void setHuawei(String huawei) {
        this.huawei = huawei;
    }

    public String getVivo() {
        return vivo;
    }

    public void setVivo(String vivo) {
        this.vivo = vivo;
    }

    public String getXiaomi() {
        return xiaomi;
    }

    public void setXiaomi(String xiaomi) {
        this.xiaomi = xiaomi;
    }

    public String getOppo() {
        return oppo;
    }

    public void setOppo(String oppo) {
        this.oppo = oppo;
    }

    public String getThree() {
        return three;
    }

    public void setThree(String three) {
        this.three = three;
    }

    public String getTencent() {
        return tencent;
    }

    public void setTencent(String tencent) {
        this.tencent = tencent;
    }

    public String getBaidu() {
        return baidu;
    }

    public void setBaidu(String baidu) {
        this.baidu = baidu;
    }

    public String getHonor() {
        return honor;
    }

    public void setHonor(String honor) {
        this.honor = honor;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUmengId() {
        return umengId;
    }

    public void setUmengId(String umengId) {
        this.umengId = umengId;
    }

    public String getRecordNumber() {
        return recordNumber;
    }

    public void setRecordNumber(String recordNumber) {
        this.recordNumber = recordNumber;
    }

    @Override
    public String toString() {
        // Quotes the string fields up to bannerCodeId_600x150 and prints the channel strings
        // unquoted. isShowVideoAd, umengId and recordNumber are left out, so log lines made from
        // this will not show them.
        return "AdConfigModel{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", obj=" + obj +
                ", closeAd=" + closeAd +
                ", vacation=" + vacation +
                ", adMode=" + adMode +
                ", adAppId='" + adAppId + '\'' +
                ", splashCodeId='" + splashCodeId + '\'' +
                ", splashCodeId_other='" + splashCodeId_other + '\'' +
                ", videoCodeId='" + videoCodeId + '\'' +
                ", dialogCodeId='" + dialogCodeId + '\'' +
                ", bannerCodeId='" + bannerCodeId + '\'' +
                ", feedCodeId='" + feedCodeId + '\'' +
                ", bannerCodeId_600x150='" + bannerCodeId_600x150 + '\'' +
                ", adDisable=" + adDisable +
                ", isShowSplashAd=" + isShowSplashAd +
                ", huawei=" + huawei +
                ", vivo=" + vivo +
                ", xiaomi=" + xiaomi +
                ", oppo=" + oppo +
                ", three=" + three +
                ", tencent=" + tencent +
                ", baidu=" + baidu +
                ", honor=" + honor +
                ", status=" + status +
                '}';
    }
}
