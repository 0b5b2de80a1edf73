/*
 * Profile form shown after registration. The nickname and avatar are pre-filled from SettingUtils.
 * The avatar is picked through PhotoSelector and uploaded via userService.addImg. The city comes
 * from a picker fed by the city.json asset, and the sex from a string-array dialog. onStarAir
 * checks six values in turn and sends a BaseUser through updateUser. The submitting flag blocks
 * repeat submissions until onResume clears it. The listener objects get this activity and work
 * with its package-visible fields.
 */
package com.ixvono.air.ui.user.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.air.R;
import com.ixvono.air.bean.user.BaseUser;
import com.ixvono.air.service.UserService;
import com.ixvono.air.service.impl.UserServiceImpl;
import com.ixvono.air.ui.base.BaseActivity;
import com.ixvono.air.utils.AnalyticsUtils;
import com.ixvono.air.utils.AssetUtils;
import com.ixvono.air.utils.ImageLoader;
import com.ixvono.air.utils.PhotoSelector;
import com.ixvono.air.utils.SettingUtils;
import com.ixvono.air.widget.picker.CityPickerDialog;
import com.jalvalor.lib.util.GsonUtils;

import java.util.ArrayList;

/**
 * 注册用户---资料页面
 */
public class AccountDetailsActivity extends BaseActivity {


    @Bind(R.id.close)
    ImageView mClose;
    @Bind(R.id.avatar)
    SimpleDraweeView mAvatar;
    @Bind(R.id.nickname)
    EditText mNickname;
    @Bind(R.id.profile_sex)
    TextView mProfileSex;
    @Bind(R.id.signature)
    EditText mSignature;
    @Bind(R.id.star_air)
    TextView mStarAir;
    @Bind(R.id.job)
    TextView mJob;
    @Bind(R.id.city_type)
    TextView mCityType;
    /**
     * Sent as they are in onStarAir; no method in this class assigns them, so they are null unless
     * some other code sets them.
     */
    String province;
    String city;
    private PhotoSelector photoSelector;

    private UserService userService;
    /**
     * Starts as the stored avatar in loadProfile, and submission is refused while it is empty.
     */
    String avatarUrl;
    /**
     * Reloaded from resources on every sex tap, and kept in a field so the sex pick listener can
     * reach the options.
     */
    String[] sexOptions = null;
    /**
     * Set once updateUser has been called; onStarAir ignores taps while it is true.
     */
    boolean submitting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_account_main_lyout);
        userService = new UserServiceImpl(this);
        ButterKnife.bind(this);

        AccountDetailsPhotoPickListener photoListener = new AccountDetailsPhotoPickListener(this);

        // After recreation the selector is rebuilt from the bundle that onSaveInstanceState stored
        // under PhotoSelector.TAG, so a pick in progress is not lost.
        if (savedInstanceState != null) {
            Bundle bundle = savedInstanceState.getBundle(PhotoSelector.TAG);
            photoSelector = new PhotoSelector(bundle, this, photoListener);
        } else {
            // A fresh selector uses fixed cropping and no confirm step.
            photoSelector = new PhotoSelector(this, PhotoSelector.CROP_OPTION_FIXED, PhotoSelector.CONFIRM_OPTION_NONE, photoListener);
        }
        mClose.setOnClickListener(new AccountDetailsBackClickListener(this));
        loadProfile();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The selector's state is put in before super so it is part of the saved instance state.
        outState.putBundle(PhotoSelector.TAG, photoSelector.saveState());
        super.onSaveInstanceState(outState);
    }

    /**
     * 读取数据
     */
    private void loadProfile() {

        /*********************初始界面赋值****************************/
        mNickname.setText(SettingUtils.getInstance().getWeName());
        mStarAir.setText(getString(R.string.complete));
        avatarUrl = SettingUtils.getInstance().getWeAvatar();
        ImageLoader.loadUrl(avatarUrl, mAvatar);
        // The watcher gets this activity so it can react to signature edits.
        mSignature.addTextChangedListener(new SignatureTextWatcher(this));
    }


    /**
     * Callback entry point for a chosen image path; each selection is uploaded right away.
     */
    public void onImageSelected(String imagePath) {
        uploadAvatar(imagePath);
    }


    /**
     * 修改用户图像
     *
     * @param imagePath
     */
    public void uploadAvatar(String imagePath) {
        // The upload goes to the current uid, and AccountDetailsAvatarUploadCallback handles the
        // response.
        userService.addImg(SettingUtils.getInstance().getCurrentUid(), imagePath, new AccountDetailsAvatarUploadCallback(this));
    }


    @OnClick(R.id.star_air)
    public void onStarAir() {
        // Stops a second update while one is already in flight.
        if (submitting) {
            return;
        }
        String nickname = mNickname.getText().toString().trim();
        String sex = mProfileSex.getText().toString().trim();
        String job = mJob.getText().toString().trim();
        String address = mCityType.getText().toString().trim();
        String signature = mSignature.getText().toString().trim();
        // The checks run in a fixed order (avatar, nickname, sex, job, city, signature). The first
        // empty value shows its own toast and ends the method with submitting still false.
        if (TextUtils.isEmpty(avatarUrl)) {
            Toast.makeText(this, R.string.update_error_avatar, Toast.LENGTH_SHORT).show();
            submitting = false;
            return;
        }
        if (TextUtils.isEmpty(nickname)) {
            Toast.makeText(this, R.string.update_error_nickname, Toast.LENGTH_SHORT).show();
            submitting = false;
            return;
        }
        if (TextUtils.isEmpty(sex)) {
            Toast.makeText(this, R.string.update_error_sex, Toast.LENGTH_SHORT).show();
            submitting = false;
            return;
        }
        if (TextUtils.isEmpty(job)) {
            Toast.makeText(this, R.string.update_error_job, Toast.LENGTH_SHORT).show();
            submitting = false;
            return;
        }
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(this, R.string.update_error_city, Toast.LENGTH_SHORT).show();
            submitting = false;
            return;
        }
        if (TextUtils.isEmpty(signature)) {
            Toast.makeText(this, R.string.update_error_signature, Toast.LENGTH_SHORT).show();
            submitting = false;
            return;
        }
        BaseUser baseUser = new BaseUser();
        baseUser.setAvatar(avatarUrl);
        baseUser.setUid(SettingUtils.getInstance().getCurrentUid());
        baseUser.setJob(job);
        // Area is always sent as an empty string from this screen.
        baseUser.setArea("");
        baseUser.setProvince(province);
        baseUser.setCity(city);
        baseUser.setNickname(nickname);
        baseUser.setSex(sex);
        baseUser.setSign(signature);
        // RecommendRedirectCallback gets the same BaseUser that was sent.
        userService.updateUser(baseUser, new RecommendRedirectCallback(this, baseUser));
        // The flag is raised after the request is issued and is cleared in the shown code only by
        // onResume.
        submitting = true;
    }

    @OnClick(R.id.avatar)
    public void addAvatar() {
        photoSelector.showChooserDialogForResId(R.string.tip_modify_avatar);
    }

    @OnClick(R.id.city_type)
    public void onCityClick() {
        // The asset is read and parsed again on each tap.
        String json = AssetUtils.readAssetText(this, "city.json");
        //转JAVABEAN
        ArrayList cityList = GsonUtils.getGson().fromJson(json, new AddressListTypeToken(this).getType());
        CityPickerDialog picker = new CityPickerDialog(this, cityList);
        picker.setCyclic(false);
        picker.setTextColor(0xFF000000, 0xFFCCCCCC);
        picker.setLineColor(0xFF000000);
        picker.setTextSize(12);

        // CityPickListener gets this activity, so the picked place can be written back to its
        // fields.
        picker.setOnPickListener(new CityPickListener(this));
        picker.show();

    }

    @OnClick(R.id.profile_sex)
    public void onSexClick() {
        // The options come from R.array.profile_sex_type, and AccountDetailsSexPickListener
        // handles the chosen item.
        sexOptions = getResources().getStringArray(R.array.profile_sex_type);
        new AlertDialog.Builder(this).setTitle(R.string.profile_sex).setItems(sexOptions, new AccountDetailsSexPickListener(this)).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Lets PhotoSelector receive the results of the camera or gallery activities it started.
        if (photoSelector.handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsUtils.logPageView("用户注册资料");
        // Coming back to the screen re-enables the submit button.
        submitting = false;

    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsUtils.logPageEnd("用户注册资料");
    }
}
