/*
 * Collects a name, phone number and ID number plus three images, uploads each image on its own,
 * then submits the form together with the references the server returned for the images. Tapping a
 * choose button or its filename text runs quanxian, which asks for storage permission. It then
 * calls getImage, which opens a picker tagged with one of three request codes. onActivityResult
 * stores the chosen path in the matching realPathFromUri field. Each upload button sends that path
 * through image_sub, which writes the returned reference into image_url at index 0 (photo), 1
 * (sfz) or 2 (zmcl). The submit button only calls sub_shenqing once all three slots have left
 * their placeholder values, so images must be chosen, then uploaded, before submitting.
 */
package com.cyrerel.s011.wiseljz.mvp.sqzj;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrerel.s011.wiseljz.BaseActivity;
import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.api.ApiManager;
import com.cyrerel.s011.wiseljz.entity.SubBean;
import com.cyrerel.s011.wiseljz.entity.SubBean_null;
import com.cyrerel.s011.wiseljz.util.RealPathFromUriUtils;
import com.cyrerel.s011.wiseljz.util.ToastUtil;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for every button and filename text, and dispatches on the view id in
 * onClick.
 */
public class SqzjActivity extends BaseActivity implements View.OnClickListener {

    private Button bt_sfz_xuanze;
    private Button bt_photo_xuanze;
    private Button bt_zmcl_xuanze;
    /**
     * The request codes travel from onClick through quanxian and getImage to onActivityResult,
     * which uses them to tell which of the three slots a picked image belongs to.
     */
    public static final int REQUEST_SFZ_IMAGE = 11101;
    public static final int REQUEST_PHOTO_IMAGE = 11102;
    public static final int REQUEST_ZMCL_IMAGE = 11103;
    private Context mContext;
    /**
     * The picked file paths stay null until onActivityResult sets them, and the upload buttons
     * check them with isEmpty before calling image_sub.
     */
    private String realPathFromUri_sfz;
    private String realPathFromUri_photo;
    private String realPathFromUri_zmcl;
    private TextView text_sfz_name;
    private TextView text_photo_name;
    private TextView text_zmcl_name;
    private Button bt_sfz_shangchuan;
    private Button bt_photo_shangchuan;
    private Button bt_zmcl_shangchuan;
    private Button bt_shenqing;
    /**
     * Holds three slots, indexed photo 0, sfz 1, zmcl 2, that hold the image references returned
     * by the server.
     */
    private List<String> image_url;
    /**
     * Reused for every submission and cleared first, so no field from an earlier attempt is
     * carried over.
     */
    private Map<String, String> map;
    private EditText et_name;
    private EditText et_phone;
    private EditText et_sfz;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sqzj);
        initview();
    }

    private void initview() {
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_sfz = (EditText) findViewById(R.id.et_sfz);
        text_sfz_name = (TextView) findViewById(R.id.text_sfz_name);
        text_photo_name = (TextView) findViewById(R.id.text_photo_name);
        text_zmcl_name = (TextView) findViewById(R.id.text_zmcl_name);
        bt_sfz_xuanze = (Button) findViewById(R.id.bt_sfz_xuanze);
        bt_photo_xuanze = (Button) findViewById(R.id.bt_photo_xuanze);
        bt_zmcl_xuanze = (Button) findViewById(R.id.bt_zmcl_xuanze);
        bt_sfz_shangchuan = (Button) findViewById(R.id.bt_sfz_shangchuan);
        bt_photo_shangchuan = (Button) findViewById(R.id.bt_photo_shangchuan);
        bt_zmcl_shangchuan = (Button) findViewById(R.id.bt_zmcl_shangchuan);
        bt_shenqing = (Button) findViewById(R.id.bt_shenqing);
        text_sfz_name.setOnClickListener(this);
        text_photo_name.setOnClickListener(this);
        text_zmcl_name.setOnClickListener(this);
        bt_sfz_xuanze.setOnClickListener(this);
        bt_photo_xuanze.setOnClickListener(this);
        bt_zmcl_xuanze.setOnClickListener(this);
        bt_sfz_shangchuan.setOnClickListener(this);
        bt_photo_shangchuan.setOnClickListener(this);
        bt_zmcl_shangchuan.setOnClickListener(this);
        bt_shenqing.setOnClickListener(this);
        // The list must hold exactly three entries from the start, because image_sub replaces
        // entries by index and onClick and sub_shenqing read indexes 0 to 2. Calling set on an
        // empty list would throw. The values "1", "2" and "3" are the markers that the submit
        // check compares against.
        image_url = new ArrayList<>();
        image_url.add("1");
        image_url.add("2");
        image_url.add("3");
        map = new HashMap<>();
    }

    @Override
    public void onClick(View v) {
        // The choose button and the filename text both open the picker for the same slot. After
        // the first pick the text replaces the button, so tapping the text is how the user picks
        // again.
        switch (v.getId()) {
            case R.id.bt_photo_xuanze:
                quanxian(REQUEST_PHOTO_IMAGE);
                break;
            case R.id.text_photo_name:
                quanxian(REQUEST_PHOTO_IMAGE);
                break;
            case R.id.bt_photo_shangchuan:
                // An upload is only sent once a path has been picked. The second argument of
                // image_sub picks the slot in image_url, so the photo goes to 0 even though its
                // request code is the middle one.
                Log.e("image", realPathFromUri_photo + "photo_shangchuan");
                if (!TextUtils.isEmpty(realPathFromUri_photo)) {
                    image_sub(realPathFromUri_photo, 0);
                } else {
                    ToastUtil.defaultToast(SqzjActivity.this, "请先选择二寸头像照片");
                }
                break;
            case R.id.bt_sfz_xuanze:
                quanxian(REQUEST_SFZ_IMAGE);
                break;
            case R.id.text_sfz_name:
                quanxian(REQUEST_SFZ_IMAGE);
                break;
            case R.id.bt_sfz_shangchuan:
                Log.e("image", realPathFromUri_sfz + "sfz_shangchuan");
                if (!TextUtils.isEmpty(realPathFromUri_sfz)) {
                    image_sub(realPathFromUri_sfz, 1);
                } else {
                    ToastUtil.defaultToast(SqzjActivity.this, "请先选择身份证照片");
                }
                break;
            case R.id.bt_zmcl_xuanze:
                quanxian(REQUEST_ZMCL_IMAGE);
                break;
            case R.id.text_zmcl_name:
                quanxian(REQUEST_ZMCL_IMAGE);
                break;
            case R.id.bt_zmcl_shangchuan:
                Log.e("image", realPathFromUri_zmcl + "zmcl_shangchuan");
                if (!TextUtils.isEmpty(realPathFromUri_zmcl)) {
                    image_sub(realPathFromUri_zmcl, 2);
                } else {
                    ToastUtil.defaultToast(SqzjActivity.this, "请先选择证明材料照片");
                }
                break;
            case R.id.bt_shenqing:
                Log.e("image_url", image_url.size() + ":" + image_url.get(0) + ":" + image_url.get(1) + ":" + image_url.get(2) + ":");
                // Checks run in a fixed order and stop at the first failure: all three images,
                // then the name, then a phone of exactly 11 characters, then an ID of exactly 18
                // characters. For example, a 10-character phone shows the phone message and the ID
                // is never checked. Any slot still equal to its placeholder blocks the submission.
                if (TextUtils.equals(image_url.get(0), "1") || TextUtils.equals(image_url.get(1), "2") || TextUtils.equals(image_url.get(2), "3")) {
                    ToastUtil.defaultToast(SqzjActivity.this, "请上传全部要求照片");
                } else {
                    if (TextUtils.isEmpty(et_name.getText().toString())) {
                        ToastUtil.defaultToast(SqzjActivity.this, "请填写姓名");
                    } else {
                        if (!TextUtils.isEmpty(et_phone.getText().toString()) && et_phone.length() == 11) {
                            if (!TextUtils.isEmpty(et_sfz.getText().toString()) && et_sfz.length() == 18) {
                                sub_shenqing();
                            } else {
                                ToastUtil.defaultToast(SqzjActivity.this, "请填写完整的身份证号码");
                            }
                        } else {
                            ToastUtil.defaultToast(SqzjActivity.this, "请填写正确的手机号码");
                        }
                    }
                }
                break;
        }
    }

    /**
     * Sends one image as a multipart part named "image", carrying the file's own name, together
     * with a fixed description part. The call runs asynchronously through Retrofit, so the button
     * returns at once and the slot only changes later, when the callback runs.
     */
    private void image_sub(String url, final int index) {
        File f = new File(url);
        Log.e("image", f.getAbsolutePath() + f.isFile());
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), f);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("image", f.getName(), requestFile);
        String descriptionString = "这是残疾人证申请图片";
        RequestBody description =
                RequestBody.create(MediaType.parse("multipart/form-data"), descriptionString);
        Call<SubBean_null> uploadadd = ApiManager.getApiService().getUploadadd(description, body);
        uploadadd.enqueue(new Callback<SubBean_null>() {
            @Override
            public void onResponse(Call<SubBean_null> call, Response<SubBean_null> response) {
                Log.e("image", "update" + response.toString());
                Log.e("image", "update" + response.body());
                // A code of 200 is the only accepted result. For any other code the server's
                // message is shown, for a reply without a body (an HTTP error) the failure text,
                // and the slot keeps its previous value.
                if (response.body() != null && response.body().getCode() == 200) {
                    ToastUtil.defaultToast(SqzjActivity.this, "上传成功");
                    Log.e("image_sub", "" + response.body().getData());
                    // A new upload to the same slot overwrites the earlier reference, and the
                    // upload button is relabelled to show the image can be uploaded again.
                    image_url.set(index, "" + response.body().getData());
                    if (index == 0) {
                        bt_photo_shangchuan.setText("重新上传");
                    } else if (index == 1) {
                        bt_sfz_shangchuan.setText("重新上传");
                    } else if (index == 2) {
                        bt_zmcl_shangchuan.setText("重新上传");
                    }
                } else {
                    ToastUtil.defaultToast(SqzjActivity.this, response.body() == null ? "上传失败，请重新再试" : response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<SubBean_null> call, Throwable t) {
                // On a network failure image_url is left unchanged, so a slot that was never
                // uploaded keeps its placeholder and still blocks submission.
                ToastUtil.defaultToast(SqzjActivity.this, "上传失败，请重新再试");
                Log.e("image_sub", t.getMessage() + "__" + t.getStackTrace());
                Log.e("image_sub", call.toString() + ".....");
            }
        });
    }

    private void quanxian(final int requestCode) {

        // Both storage permissions are requested together. The picker only opens when they are
        // granted, and it keeps the request code so the result reaches the right slot.
        AndPermission.with(SqzjActivity.this)
                .permission(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(new Action<List<String>>() {

                    @Override
                    public void onAction(List<String> permissions) {
                        getImage(requestCode);
                    }
                })
                .onDenied(new Action<List<String>>() {

                    @Override
                    public void onAction(List<String> permissions) {
                        // On denial the picker is not opened. Instead this app's system settings
                        // page is opened so the user can grant the permissions there, and then tap
                        // choose again.
                        Uri packageURI = Uri.parse("package:" + getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        // FLAG_ACTIVITY_NEW_TASK starts the settings screen as its own task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                })
                .start();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK, such as a cancelled picker, are ignored, so the path
        // picked earlier for that slot stays in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SFZ_IMAGE:
                    if (data != null) {
                        // The content URI from the picker is turned into a file path, because
                        // image_sub builds a File from a path string.
                        realPathFromUri_sfz = RealPathFromUriUtils.getRealPathFromUri(this, data.getData());
                        // The first pick hides the choose button and shows the filename text in
                        // its place. Once that swap has happened the condition is true, and later
                        // picks only update the text.
                        if (bt_sfz_xuanze.getVisibility() == View.GONE || text_sfz_name.getVisibility() == View.VISIBLE) {
                            text_sfz_name.setText(realPathFromUri_sfz);
                        } else {
                            bt_sfz_xuanze.setVisibility(View.GONE);
                            text_sfz_name.setVisibility(View.VISIBLE);
                            text_sfz_name.setText(realPathFromUri_sfz);
                        }
                        Log.e("image", data.getData().toString());
                        Log.e("image", realPathFromUri_sfz + ":sfz");
                    } else {
                        // A result with no Intent leaves the stored path unchanged and only shows
                        // a message asking for a new choice.
                        Toast.makeText(SqzjActivity.this, "图片选择错误，请重新选择", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    break;
                case REQUEST_PHOTO_IMAGE:
                    if (data != null) {
                        realPathFromUri_photo = RealPathFromUriUtils.getRealPathFromUri(this, data.getData());
                        if (bt_photo_xuanze.getVisibility() == View.GONE || text_photo_name.getVisibility() == View.VISIBLE) {
                            text_photo_name.setText(realPathFromUri_photo);
                        } else {
                            bt_photo_xuanze.setVisibility(View.GONE);
                            text_photo_name.setVisibility(View.VISIBLE);
                            text_photo_name.setText(realPathFromUri_photo);
                        }
                        Log.e("image", data.getData().toString());
                        Log.e("image", realPathFromUri_photo + ":photo");
                    } else {
                        Toast.makeText(SqzjActivity.this, "图片选择错误，请重新选择", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    break;
                case REQUEST_ZMCL_IMAGE:
                    if (data != null) {
                        realPathFromUri_zmcl = RealPathFromUriUtils.getRealPathFromUri(this, data.getData());
                        if (bt_zmcl_xuanze.getVisibility() == View.GONE || text_zmcl_name.getVisibility() == View.VISIBLE) {
                            text_zmcl_name.setText(realPathFromUri_zmcl);
                        } else {
                            bt_zmcl_xuanze.setVisibility(View.GONE);
                            text_zmcl_name.setVisibility(View.VISIBLE);
                            text_zmcl_name.setText(realPathFromUri_zmcl);
                        }
                        Log.e("image", data.getData().toString());
                        Log.e("image", realPathFromUri_zmcl + ":zmcl");
                    } else {
                        Toast.makeText(SqzjActivity.this, "图片选择错误，请重新选择", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    break;
            }
        }

    }

    private void getImage(int requestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // Before KitKat, ACTION_GET_CONTENT is filtered to image types.
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestCode);
        } else {
            // 4.4及以上系统使用这个方法处理图片
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            // CATEGORY_OPENABLE limits the picker to documents that can be opened as a stream, so
            // the returned URI can be read.
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Sends the three text fields and the three stored image references as one field map. The
     * slots map in order: index 0 to img, 1 to img2 and 2 to img3.
     */
    private void sub_shenqing() {
        map.clear();
        map.put("nickname", et_name.getText().toString());
        map.put("tel", et_phone.getText().toString());
        map.put("identity", et_sfz.getText().toString());
        map.put("img", image_url.get(0));
        map.put("img2", image_url.get(1));
        map.put("img3", image_url.get(2));
        Call<SubBean> disabledApply = ApiManager.getApiService().getDisabledApply(map);
        disabledApply.enqueue(new Callback<SubBean>() {
            @Override
            public void onResponse(Call<SubBean> call, Response<SubBean> response) {
                // A reply without a body (an HTTP error) is a failed submission.
                if (response.body() != null && response.body().getCode() == 200) {
                    ToastUtil.defaultToast(SqzjActivity.this, "申请成功,请等待回复");
                    // On success the slots are emptied and the activity closes, so the form cannot
                    // be sent again from this screen.
                    image_url.clear();
                    SqzjActivity.this.finish();
                } else {
                    // When the server rejects the form, its message is shown and every field and
                    // uploaded reference is kept, so the user can correct the input and submit
                    // again without uploading the images again.
                    ToastUtil.defaultToast(SqzjActivity.this, response.body() == null ? "申请失败，请重新再试" : response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<SubBean> call, Throwable t) {
                // A network failure also keeps the form and the uploaded references as they are,
                // so a retry only needs another tap on submit.
                ToastUtil.defaultToast(SqzjActivity.this, "申请失败，请重新再试");
            }
        });
    }
}
