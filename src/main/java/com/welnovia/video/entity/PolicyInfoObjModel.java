/*
 * Holds the body of a policy-info response: two ids, three channel fields, a page URL, the policy
 * content and a creation date. Every field except id is a String, and createDate is kept as text,
 * never parsed. Plain getters and setters give access; the setters accept null, which would undo
 * the empty defaults.
 */
package com.welnovia.video.entity;

public final class PolicyInfoObjModel {
   private String privUid;
   private String privContent;
   private int id;
   private String channelId;
   private String channelName;
   private String channelType;
   private String pageUrl;
   private String createDate;

   /**
    * Sets every String field to empty and leaves id at 0, so a fresh instance, such as the default
    * obj inside PolicyInfoModel, can be read without null checks.
    */
   public PolicyInfoObjModel() {
      this.privUid = "";
      this.privContent = "";
      this.channelId = "";
      this.channelName = "";
      this.channelType = "";
      this.pageUrl = "";
      this.createDate = "";
   }

   public final String getChannelId() {
      return this.channelId;
   }

   public final String getChannelName() {
      return this.channelName;
   }

   public final String getChannelType() {
      return this.channelType;
   }

   public final String getCreateDate() {
      return this.createDate;
   }

   public final int getId() {
      return this.id;
   }

   public final String getPageUrl() {
      return this.pageUrl;
   }

   public final String getPrivContent() {
      return this.privContent;
   }

   public final String getPrivUid() {
      return this.privUid;
   }

   public final void setChannelId(String channelId) {
      this.channelId = channelId;
   }

   public final void setChannelName(String channelName) {
      this.channelName = channelName;
   }

   public final void setChannelType(String channelType) {
      this.channelType = channelType;
   }

   public final void setCreateDate(String createDate) {
      this.createDate = createDate;
   }

   public final void setId(int id) {
      this.id = id;
   }

   public final void setPageUrl(String pageUrl) {
      this.pageUrl = pageUrl;
   }

   public final void setPrivContent(String privContent) {
      this.privContent = privContent;
   }

   public final void setPrivUid(String privUid) {
      this.privUid = privUid;
   }

   /**
    * Prints only pageUrl, so logs of a PolicyInfoModel show no other field of this object.
    */
   public String toString() {
      return "PolicyInfoObjModel(pageUrl='" + this.pageUrl + "')";
   }
}
