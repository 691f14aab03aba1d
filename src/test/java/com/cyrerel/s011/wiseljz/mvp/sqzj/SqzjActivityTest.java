/*
 * Tests the application screen that takes three images plus name, phone and ID number and submits
 * them to the stub server. Each image is picked through the document picker and then uploaded with
 * its own button. The helpers follow that order: open grants storage permissions before setup, and
 * pickAndUpload returns a cached file as the picker result and waits for the button to read
 * "重新上传". submit waits out the toast gap so each validation message can be read as the latest
 * toast. The tests check the stored application, the order of validation, the refusal of a
 * repeated ID, and how HTTP 500 replies show up.
 */
package com.cyrerel.s011.wiseljz.mvp.sqzj;

import static com.cyrerel.s011.wiseljz.TestSupport.server;
import static com.cyrerel.s011.wiseljz.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrerel.s011.wiseljz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SqzjActivityTest {
    private SqzjActivity open() {
        server();
        // Granted before the activity is created, so its storage access is already allowed when it
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.setupActivity(SqzjActivity.class);
    }

    /** Picks a file for the slot through the picker result, then uploads it. */
    private void pickAndUpload(SqzjActivity activity, int choose, int name, int upload, String file) throws Exception {
        activity.findViewById(choose).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        File f = new File(activity.getCacheDir(), file);
        // Writes a small file under the given name. The server keeps that name, and filename()
        // reads it back to show which slot each upload filled.
        Files.write(f.toPath(), ("image " + file).getBytes());
        // Delivers RESULT_OK with the file's URI as the picker's reply. The name field must then
        // show the file path.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        assertEquals(f.getPath(), ((TextView) activity.findViewById(name)).getText().toString());
        activity.findViewById(upload).performClick();
        Button button = activity.findViewById(upload);
        // The upload answers asynchronously, and the button changes its label only after it
        // succeeds.
        waitFor(() -> "重新上传".equals(button.getText().toString()));
    }

    private void uploadAll(SqzjActivity activity) throws Exception {
        pickAndUpload(activity, R.id.bt_photo_xuanze, R.id.text_photo_name, R.id.bt_photo_shangchuan, "photo.jpg");
        pickAndUpload(activity, R.id.bt_sfz_xuanze, R.id.text_sfz_name, R.id.bt_sfz_shangchuan, "sfz.jpg");
        pickAndUpload(activity, R.id.bt_zmcl_xuanze, R.id.text_zmcl_name, R.id.bt_zmcl_shangchuan, "zmcl.jpg");
    }

    private static void fill(SqzjActivity activity, String name, String phone, String id) {
        ((EditText) activity.findViewById(R.id.et_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_sfz)).setText(id);
    }

    /** Submits after ToastUtil's 1.5 s gap, so the screen's toast is shown, and returns it. */
    private static String submit(SqzjActivity activity) throws InterruptedException {
        Thread.sleep(1600);
        activity.findViewById(R.id.bt_shenqing).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private static String filename(String path) {
        // Finds the upload record whose stored path equals the path saved in the application and
        // returns its original file name. get() throws when there is no match, which fails the
        // test.
        return server().store.uploads.stream().filter(u -> u.get("path").equals(path)).findFirst().get().get("filename");
    }

    @Test
    public void uploadsThreeImagesAndApplies() throws Exception {
        SqzjActivity activity = open();
        uploadAll(activity);
        fill(activity, "王五", "13805110009", "321181199203030031");
        // Clicks directly instead of calling submit(), because success is detected by the screen
        // finishing, not by a toast.
        activity.findViewById(R.id.bt_shenqing).performClick();

        waitFor(activity::isFinishing);
        // Picks this test's application by its ID number, since the list may also hold
        // applications from other tests.
        Map<String, String> a = server().store.disabledApplications.stream()
                .filter(r -> "321181199203030031".equals(r.get("identity"))).findFirst().get();
        assertEquals("王五", a.get("nickname"));
        assertEquals("13805110009", a.get("tel"));
        assertEquals("photo.jpg", filename(a.get("img")));
        assertEquals("sfz.jpg", filename(a.get("img2")));
        assertEquals("zmcl.jpg", filename(a.get("img3")));
    }

    @Test
    public void needsAllUploadsAndFieldLengthsAndRefusesRepeatedId() throws Exception {
        Map<String, String> earlier = new HashMap<>();
        earlier.put("identity", "321181199304040042");
        // Seeds an earlier application with the same ID number, so the final valid submission is
        // refused as a repeat.
        server().store.disabledApplications.add(earlier);
        SqzjActivity activity = open();
        fill(activity, "赵六", "13805110010", "321181199304040042");
        // With valid fields and no uploads, the upload check fires first.
        assertEquals("请上传全部要求照片", submit(activity));

        uploadAll(activity);
        fill(activity, "", "13805110010", "321181199304040042");
        assertEquals("请填写姓名", submit(activity));
        fill(activity, "赵六", "1380511001", "321181199304040042");
        // A 10-digit phone number is rejected.
        assertEquals("请填写正确的手机号码", submit(activity));
        fill(activity, "赵六", "13805110010", "32118119930404004");
        // A 17-character ID number is rejected as incomplete.
        assertEquals("请填写完整的身份证号码", submit(activity));

        fill(activity, "赵六", "13805110010", "321181199304040042");
        submit(activity);
        // The repeat is only known after the server answers, so the test waits for the toast
        // instead of reading it at once.
        waitFor(() -> "该身份证号已提交过申请".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anHttpErrorIsAFailedUploadOrApplication() throws Exception {
        SqzjActivity activity = open();
        uploadAll(activity);
        fill(activity, "钱八", "13805110014", "321181199808080086");
        // Sets the override after uploadAll, so the three uploads succeed and only the application
        // and later uploads get status 500 with "{}".
        server().store.replies.put("actionlog/disabledapply", new Object[]{500, "{}"});
        server().store.replies.put("actionlog/uploadadd", new Object[]{500, "{}"});
        try {
            submit(activity);
            waitFor(() -> "申请失败，请重新再试".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(activity.isFinishing());
            // A second gap keeps the upload-failure toast from being dropped right after the
            // application-failure toast.
            Thread.sleep(1600);
            activity.findViewById(R.id.bt_photo_shangchuan).performClick();
            waitFor(() -> "上传失败，请重新再试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Clearing the overrides in finally gives other tests the normal replies again.
            server().store.replies.clear();
        }
    }
}
