/*
 * Tests the aid application screen for node 742. The apply button opens a dialog with a phone
 * field, OK posts the application, and the stub server's store is checked for the record. A
 * signed-in user's phone is prefilled and a repeat application is refused. An empty phone keeps
 * the dialog open, and without a login nothing is stored.
 */
package com.cyrerel.s011.wiseljz.mvp.apply;

import static com.cyrerel.s011.wiseljz.TestSupport.server;
import static com.cyrerel.s011.wiseljz.TestSupport.signIn;
import static com.cyrerel.s011.wiseljz.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.entity.Node;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ApplyActivityTest {
    /** Node 742 (助听器申请) as GridActivity passes it for catid 74. */
    private ApplyActivity open() {
        // Takes element 1 of the seed's node list for catid 74 and passes it as JSON under
        // extra_node.
        Node node = new Gson().fromJson(server().store.seed.getAsJsonObject("nodes").getAsJsonArray("74").get(1), Node.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyActivity.class)
                .putExtra("extra_node", new Gson().toJson(node));
        return Robolectric.buildActivity(ApplyActivity.class, intent).setup().get();
    }

    private Dialog submit(ApplyActivity activity, String phone) {
        activity.findViewById(R.id.btn_apply).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The phone is overwritten only when given, so null submits the prefilled value.
        if (phone != null) {
            ((EditText) dialog.findViewById(R.id.et_phone)).setText(phone);
        }
        dialog.findViewById(R.id.btn_ok).performClick();
        return dialog;
    }

    private long stored(String phone) {
        return server().store.aidApplications.stream()
                .filter(a -> "742".equals(a.get("catid")) && phone.equals(a.get("contact"))).count();
    }

    @Test
    public void submitsOnceAndRefusesRepeat() {
        // Clears any stored application by user 12 for node 742, so the first submit is accepted.
        server().store.aidApplications.removeIf(a -> "12".equals(a.get("userid")) && "742".equals(a.get("catid")));
        signIn("12");
        ApplyActivity activity = open();
        activity.findViewById(R.id.btn_apply).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog opens with the signed-in user's phone already filled in.
        assertEquals("13805110001", ((EditText) dialog.findViewById(R.id.et_phone)).getText().toString());
        dialog.findViewById(R.id.btn_ok).performClick();

        waitFor(() -> "您的申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> a = server().store.aidApplications.stream()
                .filter(r -> "12".equals(r.get("userid")) && "742".equals(r.get("catid"))).findFirst().get();
        assertEquals("13805110001", a.get("contact"));
        assertEquals("助听器申请", a.get("title"));

        submit(activity, null);
        waitFor(() -> "你已申请过".equals(ShadowToast.getTextOfLatestToast()));
        // The refused repeat must not have stored a second record with this contact.
        assertEquals(1, stored("13805110001"));
    }

    @Test
    public void refusesEmptyPhoneAndMissingLogin() {
        ApplyActivity activity = open();
        Dialog dialog = submit(activity, "");
        assertEquals("联系方式不能为空", ShadowToast.getTextOfLatestToast());
        // An empty phone is refused before any request, and the dialog stays open.
        assertTrue(dialog.isShowing());

        submit(activity, "13900000742");
        // The phone check comes before the login check: the empty phone got the phone toast, and
        // only a filled phone reaches the login toast.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, stored("13900000742"));
    }
}
