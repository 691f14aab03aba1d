/*
 * Shows a screen whose title comes from the launching intent's "title" extra and whose back button
 * closes it.
 */
package com.cyrerel.s011.wiseljz.mvp.date;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyrerel.s011.wiseljz.BaseActivity;
import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.common.CommonRVAdapter;
import com.cyrerel.s011.wiseljz.entity.Ceshi;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 一键预约界面
 */

public class YijianyuyueActivity extends BaseActivity {




    private TextView title_tv;
    private String title;
    private GridLayoutManager staggeredGridLayoutManager;
    private RecyclerView mRvMyfuwu; // 列表控件
    private CommonRVAdapter<Ceshi.ObjBean> mRvMyfuwuAdapter;
    private Button bt_myfuwu;
    private int pageno = 1;
    private String code;
    private String dateToString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yijianyuyue_yanshi);
        title_tv = (TextView) findViewById(R.id.tv_title);

        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        Log.e("Yijianyuyue", "title:" + title);
        // A missing or empty extra sets an empty title instead of leaving the layout's own text in
        // place.
        if (!TextUtils.isEmpty(title)){
            title_tv.setText(title);
        }else {
            title_tv.setText("");
        }


        System.currentTimeMillis();
        bt_myfuwu = (Button) findViewById(R.id.bt_myfuwu_fanhui);
        bt_myfuwu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only finishes this activity; no result is set for the caller.
                finish();
            }
        });


    }




    /**
     * 将时间戳转换为时间
     */

    private static String getDateToString(long time) {

        // Formats a millisecond epoch time in the device's default time zone as year, month, day,
        // 24-hour hour, minute and second with no separators, so a four-digit year always gives a
        // 14-character string.
        Date d = new Date(time);
        DateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sf.format(d);
    }

}
