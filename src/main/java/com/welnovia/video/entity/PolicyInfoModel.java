/*
 * Wraps a policy-info response: a code, a message and a nested PolicyInfoObjModel. msg and obj
 * start non-null, so an unfilled instance reads as empty rather than null.
 */
package com.welnovia.video.entity;

public final class PolicyInfoModel {
   private int code;
   private String msg = "";
   private PolicyInfoObjModel obj = new PolicyInfoObjModel();

   public final int getCode() {
      return this.code;
   }

   public final String getMsg() {
      return this.msg;
   }

   public final PolicyInfoObjModel getObj() {
      return this.obj;
   }

   public final void setCode(int code) {
      this.code = code;
   }

   public final void setMsg(String msg) {
      this.msg = msg;
   }

   public final void setObj(PolicyInfoObjModel obj) {
      this.obj = obj;
   }

   /**
    * Prints obj through PolicyInfoObjModel's toString, which shows only pageUrl.
    */
   public String toString() {
      return "PolicyInfoModel(code=" + this.code + ", msg='" + this.msg + "', obj=" + this.obj + ')';
   }
}
