/*
 * Simpler policy response with public code, message and an Obj holding only the content; obj is
 * null until assigned.
 */
package com.welnovia.video.entity;

public class PolicyModel {
   public static final int SUCCESSCODE = 200;
   public static final int ERRORCODE = 0;
   public static final int USEREXISTCODE = 1;
   public Obj obj;
   public String msg;
   public int code;

   public static class Obj {
      public String privContent;
   }
}
