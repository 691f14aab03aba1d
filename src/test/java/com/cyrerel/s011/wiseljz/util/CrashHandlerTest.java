/*
 * Checks that an exception thrown on a background thread is stored as a crash report on the stub
 * server and then passed on to the default handler that was set before the crash handler was
 * built. The singleton field is cleared by reflection so that getInstance builds a new handler
 * over a recording lambda. The finally block puts back the original instance and default handler,
 * so later tests still see the app's setup.
 */
package com.cyrerel.s011.wiseljz.util;

import static com.cyrerel.s011.wiseljz.TestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cyrerel.s011.wiseljz.mvp.select.SelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
    @Test
    public void uncaughtExceptionIsReportedThenHandedOn() throws Exception {
        StubServer s = server();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        assertSame(CrashHandler.getInstance(), before); // installed by BaseApplication
        Robolectric.setupActivity(SelectActivity.class);

        // installed again over a recording handler, to see the crash handed on
        Field instance = CrashHandler.class.getDeclaredField("instance");
        instance.setAccessible(true);
        List<Throwable> handedOn = new CopyOnWriteArrayList<>();
        // Clearing the cached instance lets the next getInstance build a fresh handler. Without
        // it, the lambda set below would stay the default handler and the crash would never be
        // reported.
        instance.set(null, null);
        // This must come before getInstance, which the test expects to keep the current default as
        // the handler it hands crashes on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
        try {
            CrashHandler.getInstance();
            Thread t = new Thread(() -> {
                throw new IllegalStateException("crash-report-test");
            });
            t.start();
            // The uncaught handler runs on thread t before t ends, so once join returns, the
            // report and the hand-on are done, unless the ten-second limit ran out first.
            t.join(10000);
        } finally {
            instance.set(null, before);
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // get() throws NoSuchElementException when no stored report contains the message, which
        // fails the test.
        Map<String, String> r = s.store.crashReports.stream()
                .filter(c -> c.get("error_info").contains("crash-report-test")).findFirst().get();
        assertEquals("1", r.get("version_code"));
        assertTrue(r.get("error_info").contains("IllegalStateException"));
        assertEquals("crash-report-test", handedOn.get(0).getMessage());
    }
}
