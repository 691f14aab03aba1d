package com.cyrerel.s011.wiseljz.update;

/**
 * Reply of do_version. update "YES" means a newer build exists; updateMode is one of
 * {@link Constants}; md5 is the hex digest of the apk at url (absolute, or a path under RES_HOST).
 */
public class UpdateEntity {
    private String update;
    private String versionCode;
    private String newVersion;
    private String url;
    private String md5;
    private String updateMode;
    private String log;

    public String getUpdate() {
        return update;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }

    public String getUpdateMode() {
        return updateMode;
    }

    public String getLog() {
        return log;
    }
}
