/*
 * Holds a single permission name string under Manifest.permission.
 */
package com.cyrerel.s011.wiseljz;

public final class Manifest {
  public static final class permission {
    public static final String wiseljz = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.cyrerel.s011.wiseljz";
  }
}
