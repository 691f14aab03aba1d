package com.cyrerel.s011.wiseljz;

/**
 * The app's Application under Robolectric. On a device Retrofit hands every reply to the main
 * thread, but it only does so when it sees Android's VM name; OkHttp keeps its plain JVM platform.
 */
public class TestBaseApplication extends BaseApplication {
    static {
        okhttp3.internal.platform.Platform.get();
        System.setProperty("java.vm.name", "Dalvik");
    }
}
