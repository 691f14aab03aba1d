/*
 * Shows a list of job postings fetched by its presenter and opens an application screen for the
 * one tapped. onCreate builds a vertical RecyclerView with white dividers and an adapter whose
 * rows show name, company, pay and a deadline date. It then creates JobInfoPresenter, which
 * registers itself back through setPresenter before start is called. Row taps go to the presenter,
 * which answers with showApply, while showList replaces the adapter data and onDestroy asks the
 * presenter to cancel its request.
 */
package com.cyrerel.s011.wiseljz.mvp.jobinfo;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyrerel.s011.wiseljz.BaseActivity;
import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.common.CommonRVAdapter;
import com.cyrerel.s011.wiseljz.entity.JobInfoItem;
import com.cyrerel.s011.wiseljz.mvp.jobapply.JobApplyActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class JobInfoActivity extends BaseActivity implements JobInfoContract.View {

    private RecyclerView mList;
    private LinearLayout noloading;

    private CommonRVAdapter<JobInfoItem> mListAdapter;

    private JobInfoContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_info);
        setHeadTitle("岗位信息");
        mList = findViewById(R.id.rv_list);
        // GridLayoutManager inherits VERTICAL from LinearLayoutManager, so this is a plain
        // vertical list that is not reversed.
        LinearLayoutManager manager = new LinearLayoutManager(context,
                GridLayoutManager.VERTICAL, false);
        mList.setLayoutManager(manager);
        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(new ColorDrawable(Color.WHITE));
        mList.addItemDecoration(decoration);

        // Loading-info layout toggled by showImage and showNoImage.
        noloading = (LinearLayout) this.findViewById(R.id.layLoadingInfo);

        mListAdapter = new CommonRVAdapter<JobInfoItem>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View v = LayoutInflater.from(context).inflate(R.layout.item_job_info, parent, false);
                return new RecyclerView.ViewHolder(v) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                TextView name = holder.itemView.findViewById(R.id.tv_name);
                TextView company = holder.itemView.findViewById(R.id.tv_company);
                TextView salary = holder.itemView.findViewById(R.id.tv_salary);
                TextView time = holder.itemView.findViewById(R.id.tv_time);
                // The item is read through getAdapterPosition so it matches the holder's current
                // place in the data.
                JobInfoItem jobInfoItem =getData().get(holder.getAdapterPosition());
                // The end time goes through Long.valueOf and is treated as seconds by
                // getDateToString.
                String dateToString = getDateToString(Long.valueOf(jobInfoItem.getEnd_time()));
                name.setText("岗位名称：" + jobInfoItem.getName());
                company.setText("公司名称：" + jobInfoItem.getCompany());
                salary.setText("薪资待遇：" + jobInfoItem.getYuexin());
                time.setText("报名截止时间：" + dateToString);

                holder.itemView.findViewById(R.id.container).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is looked up again at click time, so a row that has moved
                        // since binding still opens its current item.
                        mPresenter.onListItemClick(getData().get(holder.getAdapterPosition()));
                    }
                });
            }
        };
        mList.setAdapter(mListAdapter);
        mList.requestFocus();

        // The constructor calls setPresenter, which assigns mPresenter; that has to happen before
        // start on the next line, or mPresenter would still be null.
        new JobInfoPresenter(this);
        mPresenter.start();
    }


    @Override
    public void showList(List<JobInfoItem> data) {
        mListAdapter.setData(data);
        mListAdapter.notifyDataSetChanged();
    }

    // time is in seconds
    private static String getDateToString(long time) {
        // Seconds are scaled to milliseconds for Date, e.g. 86400 becomes 86,400,000 ms and
        // formats as 1970-01-02 when the default time zone is UTC; SimpleDateFormat uses the
        // device's default zone, so the shown day can shift with it.
        Date d = new Date(time * 1000);
        // Date.getYear is years since 1900, getMonth is zero-based and getDay is the day of the
        // week, so the logged values differ from the formatted date.
        Log.e("res", d.getYear() + "," + d.getMonth() + "," + d.getDay());
        DateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(d);
    }

    @Override
    public void showApply(JobInfoItem node) {
        Intent intent = new Intent(context, JobApplyActivity.class);
        // The item travels to JobApplyActivity as a Gson JSON string under the key extra_node.
        intent.putExtra("extra_node", new Gson().toJson(node));
        startActivity(intent);
    }

    @Override
    public void showImage() {
        // VISIBLE shows the loading-info layout over the list area.
        noloading.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoImage() {
        // GONE hides the loading-info layout and also frees its space in the layout.
        noloading.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Cancellation is requested before the activity is torn down, so no late response reaches
        // a destroyed view.
        mPresenter.cancelCall();
        super.onDestroy();
    }

    @Override
    public void setPresenter(JobInfoContract.Presenter presenter) {
        this.mPresenter = presenter;
    }
}
