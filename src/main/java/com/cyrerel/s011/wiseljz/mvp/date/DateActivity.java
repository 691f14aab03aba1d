/*
 * Lets the user pick a free appointment slot from a weekly grid and book it by phone or by video
 * contact. The screen moves through three panels: the choosing panel with the grid, a check panel
 * once showCheckDate receives a slot, and a success panel once showSuccess runs. The presenter is
 * created at the end of onCreate and must register itself through setPresenter before start()
 * runs. It then pushes grid data through showDate, loading state through showImage and
 * showNoImage, and errors through showErrorDateinfo. The chosen slot and booking type are kept in
 * fields so later callbacks know what was booked.
 */
package com.cyrerel.s011.wiseljz.mvp.date;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrerel.s011.wiseljz.BaseActivity;
import com.cyrerel.s011.wiseljz.BaseApplication;
import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.entity.DateInfo;

import java.util.List;

public class DateActivity extends BaseActivity implements DateContract.View{
    public static final String EXTRA_CATID = "extra_catid";
    public static final String EXTRA_PID = "extra_pid";
    public static final String EXTRA_DATE_TYPE_TITLE = "extra_date_type_title";
    private Button mBtnDateTel;
    private Button mBtnDateVideo;
    private Button mBtnBack;
    private Button mBtnNext;
    private Button mBtnPre;
    private View mChoseContainer;
    private View mCheckContainer;
    private View mSuccessContainer;
    private LinearLayout noloading;
    private TextView mTvFocusedTime;
    private RecyclerView mRVDate;
    private EditText mEtDateTel;
    private EditText mEtDateVideo;
    private TextView mTvError;
    /**
     * Set by showCheckDate and passed with the contact text to the presenter when a booking button
     * is clicked; null until a slot has been checked.
     */
    private DateInfo.DateItem selectedItem;
    private DateContract.Presenter mPresenter;
    private TextView mTvDateSlot;
    private TextView mTvDateType;
    private String mDateTypeTitle;
    private View mDateTelContainer;
    private View mDateVideoContainer;
    /**
     * 0 until a booking request is sent, then 1 for phone or 2 for video; showSuccess uses it to
     * decide which contact value to save back to the user.
     */
    private int dateType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date);
        mDateTypeTitle = getIntent().getStringExtra(EXTRA_DATE_TYPE_TITLE);

        mChoseContainer = findViewById(R.id.sv_date_chose);
        mCheckContainer = findViewById(R.id.ll_check);
        mSuccessContainer = findViewById(R.id.ll_success);
        noloading = findViewById(R.id.layLoadingInfo);
        mTvFocusedTime = findViewById(R.id.tv_focused_time);
        mTvDateSlot = findViewById(R.id.tv_date_slot);
        mTvDateType = findViewById(R.id.tv_date_type);
        mEtDateTel = findViewById(R.id.et_date_tel);
        mEtDateVideo = findViewById(R.id.et_date_video);
        mDateTelContainer = findViewById(R.id.date_tel_container);
        mDateVideoContainer = findViewById(R.id.date_video_container);

        // When a stored user is present, its contact details prefill both inputs so a repeat
        // booking needs no typing.
        if (BaseApplication.getUser_2() != null){
            mEtDateTel.setText(BaseApplication.getUser_2().getPhone());
            mEtDateVideo.setText(BaseApplication.getUser_2().getVideoChatId());
        }

        mTvError = findViewById(R.id.tv_error);
        mRVDate = findViewById(R.id.rv_date);
        // Eight columns: one for the time slot label and seven for the days, matching the position
        // rules in showDate's adapter.
        GridLayoutManager manager = new GridLayoutManager(context, 8){
            @Override
            public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
            }
        };
        mRVDate.setLayoutManager(manager);
        // Grey dividers in both directions draw the grid lines between cells.
        DividerItemDecoration decorationH = new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL);
        decorationH.setDrawable(new ColorDrawable(Color.parseColor("#aaaaaa")));
        DividerItemDecoration decorationV = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        decorationV.setDrawable(new ColorDrawable(Color.parseColor("#aaaaaa")));
        mRVDate.addItemDecoration(decorationV);
        mRVDate.addItemDecoration(decorationH);

        mBtnDateTel = (Button)findViewById(R.id.btn_date_tel);
        mBtnDateTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tel = mEtDateTel.getText().toString();
                // An empty number stops here with a toast and no request; dateType is set only
                // once a request is sent.
                if (TextUtils.isEmpty(tel)){
                    showToast("请填写联系电话");
                }else {
                    dateType = 1;
                    mPresenter.onDateTelClick(selectedItem, tel);
                }
            }
        });
        // Focusing a booking button shows its own input and hides the other, so only one contact
        // field is visible at a time.
        mBtnDateTel.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    mDateTelContainer.setVisibility(View.VISIBLE);
                    mDateVideoContainer.setVisibility(View.GONE);
                }
            }
        });

        mBtnDateVideo = (Button)findViewById(R.id.btn_date_video);
        mBtnDateVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String video = mEtDateVideo.getText().toString();
                if (TextUtils.isEmpty(video)){
                    showToast("请填写视频电话");
                }else {
                    dateType = 2;
                    mPresenter.onDateVideoClick(selectedItem, video);
                }
            }
        });
        mBtnDateVideo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    mDateVideoContainer.setVisibility(View.VISIBLE);
                    mDateTelContainer.setVisibility(View.GONE);
                }
            }
        });

        findViewById(R.id.btn_check_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateActivity.this.finish();
            }
        });

        findViewById(R.id.btn_success_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateActivity.this.finish();
            }
        });

        mBtnBack = findViewById(R.id.btn_back);
        mBtnBack.setOnClickListener(v -> DateActivity.this.finish());

        mBtnNext = findViewById(R.id.btn_next);
        mBtnPre = findViewById(R.id.btn_pre);
        mBtnNext.setOnClickListener(v -> mPresenter.onNextWeekClick());
        mBtnPre.setOnClickListener(v -> mPresenter.onPreWeekClick());

        // Moving focus down from each input lands on its own booking button.
        mEtDateTel.setNextFocusDownId(R.id.btn_date_tel);
        mEtDateVideo.setNextFocusDownId(R.id.btn_date_video);

        // The new presenter is not kept here; mPresenter is only filled through setPresenter, so
        // the constructor has to call it before start() below.
        new DatePresenter(this, getIntent().getStringExtra(EXTRA_CATID), getIntent().getStringExtra(EXTRA_PID));
        mPresenter.start();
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
    public void setPresenter(DateContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showDate(final List<DateInfo.DateItem> data, int weekCount, int week) {
        // Paging buttons change only when there is more than one week. The first week shows next
        // and hides previous, and any later week shows previous and hides next. With one week the
        // buttons keep their current visibility.
        if (weekCount > 1){
            if (week == 0){
                mBtnNext.setVisibility(View.VISIBLE);
                mBtnPre.setVisibility(View.GONE);
            }else{
                mBtnNext.setVisibility(View.GONE);
                mBtnPre.setVisibility(View.VISIBLE);
            }
        }

        // A new adapter is set for every week, bound directly to the list passed in.
        mRVDate.setAdapter(new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View v;
                if (viewType == 0){
                    v = getLayoutInflater().inflate(R.layout.item_blank, parent, false);
                }else if (viewType == 1){
                    v = getLayoutInflater().inflate(R.layout.item_week, parent, false);
                }else if (viewType == 2){
                    v = getLayoutInflater().inflate(R.layout.item_time_slot, parent, false);
                }else {
                    v = getLayoutInflater().inflate(R.layout.item_date_area, parent, false);
                }
                return new RecyclerView.ViewHolder(v) {};
            }

            // The data list is laid out row by row over eight columns. Position 0 is the blank
            // corner, 1 to 7 are day headers, the first cell of each later row is its time label,
            // and the rest are slots. For example, position 16 is the time label of the third row
            // and 17 is that row's first day slot.
            @Override
            public int getItemViewType(int position) {
                if (position == 0) return 0;
                else if (position < 8) return 1;
                else if (position % 8 == 0) return 2;
                else return 3;
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                // Every cell, including headers and time labels, reads its own entry from data at
                // the same position.
                DateInfo.DateItem item = data.get(holder.getAdapterPosition());
                if (getItemViewType(position) == 0){

                }else if (getItemViewType(position) == 1){
                    TextView week = holder.itemView.findViewById(R.id.tv_week);
                    TextView day = holder.itemView.findViewById(R.id.tv_day);
                    week.setText(data.get(holder.getAdapterPosition()).getWeek());
                    day.setText(data.get(holder.getAdapterPosition()).getDay());
                }else if (getItemViewType(position) == 2){
                    TextView time = holder.itemView.findViewById(R.id.tv_time);
                    TextView tv_jiange = holder.itemView.findViewById(R.id.tv_jiange);
                    TextView time1 = holder.itemView.findViewById(R.id.tv_time1);
                    // The time slot text is split on "-" and needs at least two parts; for example
                    // "08:00-09:00" puts 08:00, 至 and 09:00 into the three text views.
                    String[] split = data.get(holder.getAdapterPosition()).getTimeSlot().split("-");
                    time.setText(split[0]);
                    tv_jiange.setText("至");
                    time1.setText(split[1]);
                }else {
                    Button btnDate = holder.itemView.findViewById(R.id.btn_date);
                    TextView tvFull = holder.itemView.findViewById(R.id.tv_full);
                    TextView tvOutOfDate = holder.itemView.findViewById(R.id.tv_out_of_date);
                    // Recycled cells may carry a click handler from an earlier bookable slot, so
                    // it is cleared before the state decides whether to add one.
                    btnDate.setOnClickListener(null);
                    //移动到按钮显示时间
                    btnDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                         // The focused cell's day and time slot are shown in the shared
                         // focused-time text and cleared when focus leaves.
                         mTvFocusedTime.setText(data.get(holder.getAdapterPosition()).getDay() + " " + (data.get(holder.getAdapterPosition()).getTimeSlot()));
                              mTvFocusedTime.setVisibility(View.VISIBLE);
                            }else
                                mTvFocusedTime.setText("");
                        }
                    });

                    if (("0").equals(item.getState())){ //用来做分割(占位)
                        btnDate.setVisibility(View.GONE);
                        tvFull.setVisibility(View.GONE);
                        tvOutOfDate.setVisibility(View.GONE);
                    }else if (("1").equals(item.getState()) || ("3").equals(item.getState())){ //可预约
                        btnDate.setVisibility(View.VISIBLE);
                        tvFull.setVisibility(View.GONE);
                        tvOutOfDate.setVisibility(View.GONE);
                        btnDate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                    mPresenter.onDateClick(data.get(holder.getAdapterPosition()));
                            }
                        });
                    }else if (("2").equals(item.getState())){ //已约满
                        btnDate.setVisibility(View.GONE);
                        tvFull.setVisibility(View.VISIBLE);
                        tvOutOfDate.setVisibility(View.GONE);
                    }else if (("4").equals(item.getState())){ //已过期
                        btnDate.setVisibility(View.GONE);
                        tvFull.setVisibility(View.GONE);
                        tvOutOfDate.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public int getItemCount() {
                // The count includes header and time cells too, since they are entries of the same
                // list.
                return data.size();
            }
        });

    }

    @Override
    public void showCheckDate(DateInfo.DateItem item) {
        // A null item is ignored and leaves the choosing panel shown.
        if (item != null){
            selectedItem = item;

            mChoseContainer.setVisibility(View.GONE);
            mSuccessContainer.setVisibility(View.GONE);
            mCheckContainer.setVisibility(View.VISIBLE);
            mTvDateType.setText(mDateTypeTitle);
            mTvDateSlot.setText(item.getDay()+" "+item.getTimeSlot());
            // Focus goes to the phone booking button, which also reveals the phone input through
            // its focus listener.
            findViewById(R.id.btn_date_tel).requestFocus();
        }
    }

    @Override
    public void showSuccess() {
        // Only the contact used for this booking is written to the user and saved; with dateType 0
        // nothing is saved.
        if (dateType == 1){
            BaseApplication.getUser_2().setPhone(mEtDateTel.getText().toString());
            BaseApplication.saveUser(context, BaseApplication.getUser_2());
        }else if (dateType == 2){
            BaseApplication.getUser_2().setVideoChatId(mEtDateVideo.getText().toString());
            BaseApplication.saveUser(context, BaseApplication.getUser_2());
        }

        mChoseContainer.setVisibility(View.GONE);
        mSuccessContainer.setVisibility(View.VISIBLE);
        mCheckContainer.setVisibility(View.GONE);
    }

    @Override
    public void showErrorDateinfo(String error) {
        // Focus moves to the back button so the user can leave the screen directly.
        mTvError.setText(error);
        mTvError.setVisibility(View.VISIBLE);
        mBtnBack.requestFocus();
    }
}
