package com.cyrerel.s011.wiseljz;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyrerel.s011.wiseljz.entity.User;
import com.cyrerel.s011.wiseljz.util.SPTool;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The replacement back end the app is pointed at (pom: wiseljz.server), and waiting for its replies. */
public final class TestSupport {
    private TestSupport() {
    }

    public static StubServer server() {
        try {
            return StubServer.start(StubServer.DEFAULT_PORT);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Lets the main looper run, its clock moving with real time, until the condition holds:
     * replies come back from OkHttp's threads.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Keeps a seed user signed in the way LoginActivity keeps a login. */
    public static User signIn(String id) {
        Gson gson = new Gson();
        User user = gson.fromJson(gson.toJson(server().store.user(id)), User.class);
        BaseApplication.setUser(RuntimeEnvironment.getApplication(), user);
        SPTool.save(RuntimeEnvironment.getApplication(), "temp_login", "1");
        return user;
    }
}
