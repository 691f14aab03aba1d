/*
 * Collects a volunteer application (name, gender, phone, ID card) and submits it. initview binds
 * the fields and fills the gender spinner from the zyzsq string array, and the apply button leads
 * to VolunteerApply. VolunteerApply checks the form in order, stopping at the first failure with a
 * toast, then fills the shared map and sends it with Retrofit. The callback runs after the request
 * and closes the page only when the server answers with code 200.
 */
package com.cyrerel.s011.wiseljz.mvp.ZyzActivity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.cyrerel.s011.wiseljz.BaseActivity;
import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.adapter.SpinnerThemedAdapter;
import com.cyrerel.s011.wiseljz.api.ApiManager;
import com.cyrerel.s011.wiseljz.common.CommonAdapter;
import com.cyrerel.s011.wiseljz.entity.SubBean;
import com.cyrerel.s011.wiseljz.util.ToastUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ZyzVolunteersActivity extends BaseActivity implements View.OnClickListener{

    private Button btn_apply;
    private EditText et_name;
    private EditText et_phone;
    private EditText et_card;
    private Spinner et_sex;
    private SpinnerThemedAdapter<String> mSpinnerAdapter;
    /**
     * Request fields for getVolunteerApply; created once and cleared before each submission so it
     * only carries the current form.
     */
    private Map<String, String> map;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zyzvolunteers);
        initview();
    }

    private void initview() {
        map = new HashMap<>();
        setHeadTitle("志愿者报名");
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_card = (EditText) findViewById(R.id.et_card);
        et_sex = (Spinner) findViewById(R.id.et_sex);

        btn_apply = (Button) findViewById(R.id.btn_apply);
        btn_apply.setOnClickListener(this);

        // Same item layout text for the closed spinner and its dropdown; both bind the string to
        // the view with id tv.
        mSpinnerAdapter = new SpinnerThemedAdapter<String>(context,
                Arrays.asList(getResources().getStringArray(R.array.zyzsq))) {

            @Override
            public void dropdownConvert(CommonAdapter.ViewHolder holder, String item) {
                holder.setText(R.id.tv, item);
            }

            @Override
            public int getDropDownItemLayoutRes(int position) {
                return R.layout.item_spinner_dropdown_zyzsq;
            }

            @Override
            public int getItemLayoutRes(int position) {
                return R.layout.item_spinner_zyzsq;
            }

            @Override
            public void convert(CommonAdapter.ViewHolder holder, String item) {
                holder.setText(R.id.tv, item);
            }
        };
        et_sex.setAdapter(mSpinnerAdapter);

        // Mirrors spinner focus onto the selected state of the shown item's text view.
        // getChildAt(0) is null before the spinner has an item view, which would throw; the catch
        // keeps that from crashing the listener.
        et_sex.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    et_sex.getChildAt(0).findViewById(R.id.tv).setSelected(hasFocus);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_apply:
                VolunteerApply();
                break;
        }
    }

    private void VolunteerApply(){
        String name = et_name.getText().toString();
        String card = et_card.getText().toString();
        String phone = et_phone.getText().toString();
        // The selected string itself is what gets sent as "sex".
        String sex = (String) et_sex.getSelectedItem();
        int selectedItemPosition = et_sex.getSelectedItemPosition();
        Log.e("spinner","position:"+ selectedItemPosition + sex);
        // Position 0 is treated as no gender chosen.
        if(selectedItemPosition == 0){
            ToastUtil.defaultToast(this,"请选择性别");
            return;
        }
        // Only the length is checked: exactly 11 characters pass, with no digit check.
        if(phone.length() != 11){
            ToastUtil.defaultToast(this,"请输入有效的手机号码");
            return;
        }
        // Likewise exactly 18 characters for the ID card.
        if(card.length() != 18){
            ToastUtil.defaultToast(this,"请输入正确的身份证号码");
            return;
        }
      // Phone and card are already non-empty after the length checks, so here only an empty name
      // leads to the "fill in everything" toast.
      if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(card) && !TextUtils.isEmpty(phone)){
          // Clearing drops fields from an earlier tap so each request holds only these four keys.
          map.clear();
          map.put("nickname",name);
          map.put("sex",sex);
          map.put("tel",phone);
          map.put("identity",card);
          Call<SubBean> call = ApiManager.getApiService().getVolunteerApply(map);
          call.enqueue(new Callback<SubBean>() {
              @Override
              public void onResponse(Call<SubBean> call, Response<SubBean> response) {
                  // Code 200 means the application was accepted and the form closes. Any other
                  // code shows the server's message, and a reply without a body (an HTTP error)
                  // the failure text; both keep the form open.
                  if(response.body() != null && response.body().getCode() == 200) {
                      ToastUtil.defaultToast(ZyzVolunteersActivity.this, "申请成功,请等待通知");
                      finish();
                  }else{
                      ToastUtil.defaultToast(ZyzVolunteersActivity.this, response.body() == null ? "申请失败，请重新再试" : response.body().getMsg());
                  }
              }

              @Override
              public void onFailure(Call<SubBean> call, Throwable t) {
                  // Network failure or an unparseable reply; the form stays open for a retry.
                  ToastUtil.defaultToast(ZyzVolunteersActivity.this,"申请失败，请重新再试");
              }
          });
      }else{
          ToastUtil.defaultToast(this,"请填写全部信息");
      }
    }
}
