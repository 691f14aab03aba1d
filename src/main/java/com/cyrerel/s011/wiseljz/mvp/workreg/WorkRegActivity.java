/*
 * Registration screen that shows the current user's name and fills three spinners for work state,
 * study and expected salary. On submit it hands the user id and the three selections to the
 * presenter. The presenter is created last in onCreate and registers itself through setPresenter
 * before start is called; its request is cancelled in onDestroy. When the presenter reports
 * success through showGood, a dialog appears whose confirm button closes the screen.
 */
package com.cyrerel.s011.wiseljz.mvp.workreg;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyrerel.s011.wiseljz.BaseActivity;
import com.cyrerel.s011.wiseljz.BaseApplication;
import com.cyrerel.s011.wiseljz.Contants;
import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.adapter.SpinnerThemedAdapter;
import com.cyrerel.s011.wiseljz.common.CommonAdapter;
import com.cyrerel.s011.wiseljz.entity.WorkState;

import java.util.Arrays;

public class WorkRegActivity extends BaseActivity implements WorkRegContract.View {

    private Spinner mSpinnerWorkState;
    private Spinner mSpinnerstudy;
    private Spinner mSpinnerSalaryExpect;

    private SpinnerThemedAdapter<WorkState> mWorkStateAdapter;
    private SpinnerThemedAdapter<String> mSpinnerstudyAdapter;
    private SpinnerThemedAdapter<String> mSalaryExpectAdapter;

    private WorkRegContract.Presenter mPresenter;
    private LinearLayout noloading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_reg);
        setHeadTitle("求职登记");
        mSpinnerWorkState = findViewById(R.id.s_work_state);
        mSpinnerstudy = findViewById(R.id.s_work_study);
        mSpinnerSalaryExpect = findViewById(R.id.s_salary_expect);
        noloading = findViewById(R.id.layLoadingInfo);
        // If no user is available or the name lookup throws, the stack trace is printed and the
        // name view keeps its layout text.
        try {
            ((TextView) findViewById(R.id.tv_name)).setText(BaseApplication.getUser_2().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Work-state options come from Contants.getWorkSate(). Both closed and dropdown rows show
        // the item's getName, the same name that is sent on submit.
        mWorkStateAdapter = new SpinnerThemedAdapter<WorkState>(context, Contants.getWorkSate()) {
            @Override
            public void convert(CommonAdapter.ViewHolder holder, WorkState item) {
                holder.setText(R.id.tv, item.getName());
            }

            @Override
            public void dropdownConvert(CommonAdapter.ViewHolder holder, WorkState item) {
                holder.setText(R.id.tv, item.getName());
            }

            @Override
            public int getItemLayoutRes(int position) {
                return R.layout.item_spinner;
            }

            @Override
            public int getDropDownItemLayoutRes(int position) {
                return R.layout.item_spinner_dropdown;
            }
        };
        mSpinnerWorkState.setAdapter(mWorkStateAdapter);
        // Focus is copied onto the tv of the spinner's first child, the view showing the current
        // choice, so its selected-state styling follows focus. Before any child is laid out,
        // getChildAt(0) is null and the resulting exception is caught.
        mSpinnerWorkState.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    mSpinnerWorkState.getChildAt(0).findViewById(R.id.tv).setSelected(hasFocus);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Study choices are the strings of R.array.study, shown as plain text in both kinds of
        // row.
        mSpinnerstudyAdapter = new SpinnerThemedAdapter<String>(context, Arrays.asList(getResources().getStringArray(R.array.study))) {
            @Override
            public void convert(CommonAdapter.ViewHolder holder, String item) {
                holder.setText(R.id.tv, item);
            }

            @Override
            public void dropdownConvert(CommonAdapter.ViewHolder holder, String item) {
                holder.setText(R.id.tv, item);
            }

            @Override
            public int getItemLayoutRes(int position) {
                return R.layout.item_spinner;
            }

            @Override
            public int getDropDownItemLayoutRes(int position) {
                return R.layout.item_spinner_dropdown;
            }
        };
        mSpinnerstudy.setAdapter(mSpinnerstudyAdapter);
        mSpinnerstudy.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    mSpinnerstudy.getChildAt(0).findViewById(R.id.tv).setSelected(hasFocus);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Built the same way as the study spinner, from R.array.salary_expect.
        mSalaryExpectAdapter = new SpinnerThemedAdapter<String>(context, Arrays.asList(getResources().getStringArray(R.array.salary_expect))) {
            @Override
            public void convert(CommonAdapter.ViewHolder holder, String item) {
                holder.setText(R.id.tv, item);
            }

            @Override
            public void dropdownConvert(CommonAdapter.ViewHolder holder, String item) {
                holder.setText(R.id.tv, item);
            }

            @Override
            public int getItemLayoutRes(int position) {
                return R.layout.item_spinner;
            }

            @Override
            public int getDropDownItemLayoutRes(int position) {
                return R.layout.item_spinner_dropdown;
            }
        };
        mSpinnerSalaryExpect.setAdapter(mSalaryExpectAdapter);
        mSpinnerSalaryExpect.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    mSpinnerSalaryExpect.getChildAt(0).findViewById(R.id.tv).setSelected(hasFocus);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Submit sends the user id, the selected study text, the work state's name and the
        // selected salary text. Each cast matches its adapter's item type. Any exception, such as
        // a missing user or no work state selected, becomes a toast showing its message.
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            try {
                mPresenter.submit(BaseApplication.getUser_2().getId(), (String) mSpinnerstudy.getSelectedItem(), ((WorkState) mSpinnerWorkState.getSelectedItem()).getName(), (String) mSpinnerSalaryExpect.getSelectedItem());
            } catch (Exception e) {
                showToast(e.getMessage());
            }
        });
        // The constructor stores itself into mPresenter through setPresenter, so it must run
        // before start and before any submit click.
        new WorkRegPresenter(this);
        mPresenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any request still running once the screen goes away.
        mPresenter.cancelCall();
    }

    /**
     * showImage makes layLoadingInfo visible, and showNoImage removes it from the layout.
     */
    @Override
    public void showImage() {
        noloading.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoImage() {
        noloading.setVisibility(View.GONE);
    }

    @Override
    public void setPresenter(WorkRegContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Shows a success dialog built from item_yudingchenggong; bt_qd finishes the activity and then
     * dismisses the dialog.
     */
    @Override
    public void showGood() {
        View dv1 = getLayoutInflater().inflate(R.layout.item_yudingchenggong, null);
        final AlertDialog dialog1 = new AlertDialog.Builder(context).setView(dv1).create();
        dialog1.show();
        dv1.findViewById(R.id.bt_qd).setOnClickListener(v1 -> {
            finish();
            dialog1.dismiss();
        });
    }
}
