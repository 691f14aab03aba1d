/*
 * Shows the signed-in user's saved record. onCreate reads the User from
 * BaseApplication.getUser_2() once and fills fourteen TextViews, each through show. Nothing
 * refreshes while the screen is open, so changes made elsewhere appear only when the activity is
 * created again.
 */
package com.cyrerel.s011.wiseljz.mvp.Information;

import android.os.Bundle;
import android.widget.TextView;

import com.cyrerel.s011.wiseljz.BaseActivity;
import com.cyrerel.s011.wiseljz.BaseApplication;
import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.entity.User;

/**
 * 个人资料: the signed-in user's record as saved at login. MyFragment opens it only with a user.
 */
public class InformationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        setHeadTitle("个人资料");
        User user = BaseApplication.getUser_2();
        show(R.id.tv_name, "姓名", user.getName());
        show(R.id.tv_phone, "电话", user.getPhone());
        show(R.id.tv_card, "身份证号", user.getCard());
        show(R.id.tv_discardno, "残疾证号", user.getDiscardno());
        show(R.id.tv_disclass, "残疾类别", user.getDisclass());
        show(R.id.tv_dislevel, "残疾等级", user.getDislevel());
        show(R.id.tv_hclass, "户口类别", user.getHclass());
        show(R.id.tv_haddress, "户籍地址", user.getHaddress());
        show(R.id.tv_naddress, "现住地址", user.getNaddress());
        show(R.id.tv_city, "所在城市", user.getCity());
        show(R.id.tv_gongzhong, "工种", user.getGongzhong());
        show(R.id.tv_gzaddress, "工作地址", user.getGzaddress());
        show(R.id.tv_xinshui, "薪水", user.getXinshui());
        show(R.id.tv_gzbanci, "工作班次", user.getGzbanci());
    }

    /**
     * A null field shows the label with an empty value, e.g. "薪水：", rather than the text "null".
     * The separator is a full-width colon.
     */
    private void show(int id, String label, String value) {
        ((TextView) findViewById(id)).setText(label + "：" + (value == null ? "" : value));
    }
}
