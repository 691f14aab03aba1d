/*
 * String values for the server's update mode; UpdateManager and DownloadService compare updateMode
 * against UPDATE_MODE_SILENT.
 */
package com.cyrerel.s011.wiseljz.update;

public class Constants {
    //静默更新，直接下载安装
    public static final String UPDATE_MODE_SILENT = "silent";
    //强制更新
    public static final String UPDATE_MODE_FORCE = "force";
    //正常升级
    public static final String UPDATE_MODE_NORMAL = "normal";
}
