/*
 * Tests the app update flow, which is driven by the stub server's release seed. Starting the
 * visitor home checks the version and opens the update screen. Its button downloads the release to
 * dy.apk in the app's external files and compares the file's MD5 with the release before starting
 * an install intent. One test points the release URL at a different file so the MD5 check fails.
 * Another switches the seed to silent mode, so DownloadService downloads and installs instead.
 * Tests that change the seed write it while holding the store's lock and restore it in finally.
 */
package com.cyrerel.s011.wiseljz.update;

import static com.cyrerel.s011.wiseljz.TestSupport.server;
import static com.cyrerel.s011.wiseljz.TestSupport.waitFor;
import static com.cyrerel.s011.wiseljz.mvp.home.HomeeActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.mvp.fangke.FangkeActivity;
import com.cyrerel.s011.wiseljz.update.info.DownloadService;
import com.cyrerel.s011.wiseljz.update.info.UpdateInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
    /**
     * The Android package MIME type, used to find the install intent among started activities.
     */
    private static final String APK = "application/vnd.android.package-archive";

    /** The home checks the version on start; the reply opens the update screen. */
    private static UpdateInfoActivity openUpdateScreen() {
        Robolectric.setupActivity(FangkeActivity.class);
        Intent intent = started(UpdateInfoActivity.class);
        // The update screen is opened with "update" set to "true" because the seed offers a newer
        // release.
        assertEquals("true", intent.getStringExtra("update"));
        return Robolectric.buildActivity(UpdateInfoActivity.class, intent).setup().get();
    }

    private static File apk(Application app) {
        // The file the download is expected to land in, read back for the MD5 comparison.
        return new File(app.getExternalFilesDir(null), "dy.apk");
    }

    @Test
    public void newerReleaseIsDownloadedCheckedAndInstalled() {
        StubServer s = server();
        UpdateInfoActivity update = openUpdateScreen();
        assertEquals("最新版本:1.1", ((TextView) update.findViewById(R.id.tv_latest_version)).getText().toString());
        // Without install permission the button would not reach the install intent this test waits
        // for.
        shadowOf(update.getPackageManager()).setCanRequestPackageInstalls(true); // the user allowed installs
        update.findViewById(R.id.btn_update).performClick();

        Intent install = started(i -> APK.equals(i.getType()));
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction()); // through AndPermission
        // The downloaded file must match the release's MD5 exactly.
        assertEquals(s.releaseMd5, Util.getFileMD5(apk(update.getApplication())));
    }

    @Test
    public void releaseWithAnotherMd5IsNotInstalled() throws Exception {
        StubServer s = server();
        synchronized (s.store) {
            // Points the release at a different file, so its MD5 differs from the one the release
            // announces.
            s.store.seed.getAsJsonObject("release").addProperty("url", "/img/a.png");
        }
        try {
            UpdateInfoActivity update = openUpdateScreen();
            Thread.sleep(1600); // ToastUtil drops a toast within 1.5 s of the previous one
            update.findViewById(R.id.btn_update).performClick();
            // The container becoming visible again marks the end of the download attempt.
            waitFor(() -> update.findViewById(R.id.ll_container).getVisibility() == View.VISIBLE);
            assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
            // A file that fails the check starts no install.
            assertNull(shadowOf(update).getNextStartedActivity());
        } finally {
            synchronized (s.store) {
                s.store.seed.getAsJsonObject("release").addProperty("url", "/apk/wiseljz.apk");
            }
        }
    }

    @Test
    public void silentModeDownloadsInTheServiceAndInstalls() {
        StubServer s = server();
        synchronized (s.store) {
            s.store.seed.getAsJsonObject("release").addProperty("updateMode", "silent");
        }
        try {
            Application app = RuntimeEnvironment.getApplication();
            Robolectric.setupActivity(FangkeActivity.class);
            // In silent mode the home starts a service rather than the update screen.
            waitFor(() -> shadowOf(app).peekNextStartedService() != null);
            Intent service = shadowOf(app).getNextStartedService();
            assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());

            // Robolectric does not run started services itself, so the test creates the service
            // and delivers the captured intent as a start command.
            Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
            Intent install = started(i -> APK.equals(i.getType()));
            // The service path installs with ACTION_VIEW and a content URI from the app's
            // FileProvider, not with ACTION_INSTALL_PACKAGE.
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("com.cyrerel.s011.wiseljz.FileProvider", install.getData().getAuthority());
            assertEquals(s.releaseMd5, Util.getFileMD5(apk(app)));
        } finally {
            synchronized (s.store) {
                // Restores normal mode, so the other tests see the update screen again.
                s.store.seed.getAsJsonObject("release").addProperty("updateMode", "normal");
            }
        }
    }
}
