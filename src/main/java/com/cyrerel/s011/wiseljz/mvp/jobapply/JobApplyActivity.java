/*
 * Shows one job posting decoded from a JSON extra and lets the user apply by leaving a phone
 * number. onCreate parses the JobInfoItem and wires the apply button to a dialog. It then builds a
 * JobApplyPresenter, whose constructor hands itself back through setPresenter, and calls start so
 * the presenter fills the fields through showJobInfo. The dialog's confirm button passes the
 * number to the presenter's apply, which makes the network request. If the extra does not parse to
 * an object, the screen only shows a toast and stays empty.
 */
package com.cyrerel.s011.wiseljz.mvp.jobapply;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyrerel.s011.wiseljz.BaseActivity;
import com.cyrerel.s011.wiseljz.BaseApplication;
import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.entity.JobInfoItem;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class JobApplyActivity extends BaseActivity implements JobApplyContract.View {
    public static final String EXTRA_NODE = "extra_node";
    private JobApplyContract.Presenter mPresenter;
    private JobInfoItem node;

    private LinearLayout noloading;
    private Button mBtnApply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_apply);

        setHeadTitle("岗位详情");

        // Gson returns null for a null or empty string, which the next check catches; malformed
        // JSON throws instead.
        node = new Gson().fromJson(getIntent().getStringExtra(EXTRA_NODE), JobInfoItem.class);
        if (node == null) {
            showToast("no data");
        } else {
            mBtnApply = (Button) findViewById(R.id.btn_apply);
            noloading = (LinearLayout) findViewById(R.id.layLoadingInfo);

            mBtnApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog and its listeners are rebuilt on every tap, so each tap shows a
                    // fresh dialog with the phone number loaded again.
                    final View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_phone, null);
                    final AlertDialog dialog = new AlertDialog.Builder(context)
                            .setView(dialogView)
                            .setTitle("请留下您的联系方式")
                            .create();

                    final EditText etPhone = (EditText) dialogView.findViewById(R.id.et_phone);
                    // Prefills the stored user's phone, or leaves the field blank when no user is
                    // stored.
                    etPhone.setText(BaseApplication.getUser_2() != null ? BaseApplication.getUser_2().getPhone() : "");

                    dialogView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Blank input keeps the dialog open and shows a toast; only a
                            // non-empty number is sent, and sending closes the dialog.
                            if (TextUtils.isEmpty(etPhone.getText().toString())) {
                                showToast("联系方式不能为空");
                            } else {
                                mPresenter.apply(etPhone.getText().toString());
                                dialog.dismiss();
                            }
                        }
                    });
                    dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialogInterface) {
                            // Focus moves to the confirm button when the dialog appears, rather
                            // than to the phone field.
                            dialogView.findViewById(R.id.btn_ok).requestFocus();
                        }
                    });
                    dialog.show();
                }
            });

            mBtnApply.requestFocus();

            // The constructor calls setPresenter, which assigns mPresenter, so this must run
            // before mPresenter.start or that call would hit null.
            new JobApplyPresenter(this, node);
            // 显示岗位信息
            mPresenter.start();

        }
    }

    @Override
    public void setPresenter(JobApplyContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showImage() {
        noloading.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoImage() {
        noloading.setVisibility(View.GONE);
    }

    @Override
    public void showJobInfo(JobInfoItem info) {

        // end_time arrives as text holding seconds; it is trimmed and parsed, and a non-numeric
        // value makes Long.valueOf throw NumberFormatException. Every other field is looked up by
        // id and shown as returned, create_time included, behind its label.
        String endTime = getDateToString(Long.valueOf(info.getEnd_time().trim()));

        ((TextView) findViewById(R.id.tv_name)).setText(info.getName());
        ((TextView) findViewById(R.id.tv_company)).setText("公司：" + info.getCompany());
        ((TextView) findViewById(R.id.tv_xingzhi)).setText("性质：" + info.getXingzhi());
        ((TextView) findViewById(R.id.tv_wenhua)).setText("文化程度需求：" + info.getWenhua());
        ((TextView) findViewById(R.id.tv_yuexin)).setText("月薪：" + info.getYuexin());
        ((TextView) findViewById(R.id.tv_age)).setText("年龄需求：" + info.getAge());
        ((TextView) findViewById(R.id.tv_addr)).setText("工作地址：" + info.getAddress());
        ((TextView) findViewById(R.id.tv_fuli)).setText("福利：" + info.getFuli());
        ((TextView) findViewById(R.id.tv_mark)).setText("岗位描述：" + info.getMark());
        ((TextView) findViewById(R.id.tv_canjitype1)).setText("残疾类型1：" + info.getCanjitype1());
        ((TextView) findViewById(R.id.tv_canjitype2)).setText("残疾类型2：" + info.getCanjitype2());
        ((TextView) findViewById(R.id.tv_canjitype3)).setText("残疾类型3：" + info.getCanjitype3());
        ((TextView) findViewById(R.id.tv_people_num)).setText("招聘人数：" + info.getPeoplenums());
        ((TextView) findViewById(R.id.tv_create_time)).setText("创建时间：" + info.getCreate_time());
        ((TextView) findViewById(R.id.tv_end_time)).setText("报名截止时间：" + endTime);
        ((TextView) findViewById(R.id.tv_contacter)).setText("联系人：" + info.getContacter());
        ((TextView) findViewById(R.id.tv_contacter_phone)).setText("联系人电话：" + info.getContacter_phone());
    }

    // time 为秒级时间戳
    private static String getDateToString(long time) {
        // Seconds times 1000 gives milliseconds, computed as a long so large timestamps do not
        // overflow: 1,500 s becomes 1,500,000 ms.
        Date d = new Date(time * 1000);
        // SimpleDateFormat uses the device's default time zone, so one timestamp can show a
        // different day in different zones; a new instance per call avoids sharing a formatter
        // that is not thread-safe.
        DateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(d);
    }
}
