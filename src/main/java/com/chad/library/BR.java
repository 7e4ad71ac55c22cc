/*
 * Fixed integer ids for five bindable property names, numbered 0 to 4 without gaps.
 */
package com.chad.library;

public class BR {
  public static final int _all = 0;

  public static final int email = 1;

  public static final int phone = 2;

  public static final int version = 3;

  public static final int wechat = 4;
}
