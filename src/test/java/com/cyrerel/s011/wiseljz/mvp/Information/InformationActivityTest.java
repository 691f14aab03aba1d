/*
 * Signs in seed user 12, opens InformationActivity and checks that the name, ID number, disability
 * level and address labels show that user's record, each after its label prefix.
 */
package com.cyrerel.s011.wiseljz.mvp.Information;

import static com.cyrerel.s011.wiseljz.TestSupport.server;
import static com.cyrerel.s011.wiseljz.TestSupport.signIn;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.cyrerel.s011.wiseljz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InformationActivityTest {
    private static String text(InformationActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheSignedInUsersRecord() {
        // Starts the stub back end, so the seed user that signIn reads from its store is
        // available.
        server();
        signIn("12");
        InformationActivity info = Robolectric.setupActivity(InformationActivity.class);
        assertEquals("姓名：张三", text(info, R.id.tv_name));
        assertEquals("身份证号：321181199001011234", text(info, R.id.tv_card));
        assertEquals("残疾等级：三级", text(info, R.id.tv_dislevel));
        assertEquals("现住地址：丹阳市云阳镇人民路8号", text(info, R.id.tv_naddress));
    }
}
