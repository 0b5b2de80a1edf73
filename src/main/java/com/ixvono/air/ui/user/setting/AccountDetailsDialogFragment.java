/*
 * Dialog for editing an existing profile. newInstance puts a BaseUser into the arguments.
 * onActivityCreated reads it, or falls back to SettingUtils.toBaseUser, then builds PhotoSelector
 * and fills the views. Views are bound in onCreateView and unbound in onDestroyView. userService
 * and photoSelector only exist after onActivityCreated, so the click handlers depend on it having
 * run. Submitting checks the same six values as the registration screen and sends a new BaseUser
 * built from the form plus the stored area, province and city.
 */
package com.ixvono.air.ui.user.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.ixvono.air.utils.AssetUtils;
import com.ixvono.air.utils.ImageLoader;
import com.ixvono.air.utils.PhotoSelector;
import com.ixvono.air.utils.SettingUtils;
import com.ixvono.air.widget.picker.CityPickerDialog;
import com.jalvalor.lib.util.GsonUtils;

import java.util.ArrayList;

public class AccountDetailsDialogFragment extends DialogFragment {

    @Bind(R.id.close)
    ImageView mClose;
    @Bind(R.id.avatar)
    SimpleDraweeView mAvatar;
    @Bind(R.id.nickname)
    EditText mNickname;
    @Bind(R.id.profile_sex)
    TextView mProfileSex;
    @Bind(R.id.nick_sex_layout)
    LinearLayout mNickSexLayout;
    @Bind(R.id.job)
    EditText mJob;
    @Bind(R.id.city_type)
    TextView mCityType;
    @Bind(R.id.city_layout)
    LinearLayout mCityLayout;
    @Bind(R.id.signature)
    EditText mSignature;
    @Bind(R.id.star_air)
    TextView mStarAir;
    String avatarUrl;

    private PhotoSelector photoSelector;
    private UserService userService;

    String[] sexOptions = null;
    private static final int DEFAULT_INDEX = 0;
    int selectedSexIndex = DEFAULT_INDEX;
    /**
     * The profile being edited; it comes from the arguments or from SettingUtils.
     */
    private BaseUser baseUser;
    /**
     * The location values start from the loaded profile; package-visible so pick listeners can
     * replace them.
     */
    String area;
    String province;
    String city;

    /**
     * The user travels as a Parcelable under "baseUser", the key onActivityCreated reads back.
     */
    public static AccountDetailsDialogFragment newInstance(BaseUser baseUser) {
        AccountDetailsDialogFragment fragment = new AccountDetailsDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("baseUser", baseUser);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the dialog title bar and applies the popup theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme_Popup_Notification);


    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                @Nullable Bundle savedInstanceState) {
        // The view is not attached to the container, because the DialogFragment places it itself.
        View view = inflater.inflate(R.layout.air_profile_layout, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        userService = new UserServiceImpl(getActivity());
        // The arguments must have been set, as newInstance does; a null user is still allowed.
        baseUser = getArguments().getParcelable("baseUser");

        //未传入 Baseuser 时使用用户管理类中保存的用户信息
        if (baseUser == null) {
            baseUser = SettingUtils.getInstance().toBaseUser();
        }

        DialogPhotoPickListener photoListener = new DialogPhotoPickListener(this);

        if (savedInstanceState != null) {
            Bundle bundle = savedInstanceState.getBundle(PhotoSelector.TAG);
            photoSelector = new PhotoSelector(bundle, getActivity(), photoListener);
        } else {
            photoSelector = new PhotoSelector(getActivity(), PhotoSelector.CROP_OPTION_FIXED, PhotoSelector.CONFIRM_OPTION_NONE, photoListener);
        }
        // With no user from either source, the views stay empty and the close button gets no
        // listener.
        if (baseUser != null) {
            populateViews(baseUser);
            mClose.setOnClickListener(new DialogDismissClickListener(this));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the selector state under the same key that onActivityCreated restores from.
        outState.putBundle(PhotoSelector.TAG, photoSelector.saveState());
        super.onSaveInstanceState(outState);
    }

    private void populateViews(BaseUser baseUser) {
        if (baseUser != null) {
            avatarUrl = baseUser.getAvatar();
            mNickname.setText(baseUser.getNickname());
            mProfileSex.setText(baseUser.getSex());
            mJob.setText(baseUser.getJob());
            // The label joins the province and city with a space, for example "Guangdong" and
            // "Shenzhen" give "Guangdong Shenzhen".
            mCityType.setText(baseUser.getProvince() + " " + baseUser.getCity());
            // The picked values start as the loaded ones, so a save without a new pick keeps them.
            province = baseUser.getProvince();
            city = baseUser.getCity();
            area = baseUser.getArea();
            mSignature.setText(baseUser.getSign());
            // The submit button shows the update wording here instead of the registration wording.
            mStarAir.setText(getString(R.string.update_end));
            ImageLoader.loadUrl(baseUser.getAvatar(), mAvatar);
            // The watcher gets this fragment so it can react to signature edits.
            mSignature.addTextChangedListener(new FragmentSignatureTextWatcher(this));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes camera or gallery results on to PhotoSelector, which launched those activities.
        if (photoSelector.handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
    }

    public void onImageSelected(String imagePath) {
        uploadAvatar(imagePath);
    }

    public void uploadAvatar(String imagePath) {
        // The upload goes to the current uid, and DialogAvatarUploadCallback handles the result.
        userService.addImg(SettingUtils.getInstance().getCurrentUid(), imagePath, new DialogAvatarUploadCallback(this));
    }

    @OnClick(R.id.star_air)
    public void onStarAir() {
        String nickname = mNickname.getText().toString().trim();
        String sex = mProfileSex.getText().toString().trim();
        String job = mJob.getText().toString().trim();
        String address = mCityType.getText().toString().trim();
        String signature = mSignature.getText().toString().trim();
        // The checks run in order (avatar, nickname, sex, job, city label, signature), and the
        // first empty value shows its toast and stops. There is no in-flight flag here.
        if (TextUtils.isEmpty(avatarUrl)) {
            Toast.makeText(getActivity(), R.string.update_error_avatar, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(nickname)) {
            Toast.makeText(getActivity(), R.string.update_error_nickname, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(sex)) {
            Toast.makeText(getActivity(), R.string.update_error_sex, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(job)) {
            Toast.makeText(getActivity(), R.string.update_error_job, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(getActivity(), R.string.update_error_city, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(signature)) {
            Toast.makeText(getActivity(), R.string.update_error_signature, Toast.LENGTH_SHORT).show();
            return;
        }
        // A new BaseUser is built, so the profile loaded into the dialog is not changed by the
        // form.
        BaseUser baseUser = new BaseUser();
        baseUser.setAvatar(avatarUrl);
        baseUser.setUid(SettingUtils.getInstance().getCurrentUid());
        baseUser.setCity(address);
        baseUser.setJob(job);
        baseUser.setArea(area);
        baseUser.setProvince(province);
        baseUser.setCity(city);
        baseUser.setNickname(nickname);
        baseUser.setSex(sex);
        baseUser.setSign(signature);
        // UserSaveCallback gets the sent user along with this fragment.
        userService.updateUser(baseUser, new UserSaveCallback(this, baseUser));
    }

    @OnClick(R.id.avatar)
    public void addAvatar() {
        photoSelector.showChooserDialogForResId(R.string.tip_modify_avatar);
    }

    @OnClick(R.id.city_type)
    public void onCityClick() {
        String json = AssetUtils.readAssetText(getActivity(), "city.json");
        //转JAVABEAN
        ArrayList cityList = GsonUtils.getGson().fromJson(json, new ItemListTypeToken(this).getType());
        CityPickerDialog picker = new CityPickerDialog(getActivity(), cityList);
        picker.setCyclic(false);
        picker.setTextColor(0xFF000000, 0xFFCCCCCC);
        picker.setLineColor(0xFF000000);
        picker.setTextSize(12);
        // AddressPickListener gets this fragment, so it can update the location fields and the
        // label.
        picker.setOnPickListener(new AddressPickListener(this));
        picker.show();

    }

    @OnClick(R.id.profile_sex)
    public void onSexClick() {
        sexOptions = getResources().getStringArray(R.array.profile_sex_type);
        // The options are reloaded into sexOptions, and DialogSexPickListener handles the chosen
        // item.
        new AlertDialog.Builder(getActivity()).setTitle(R.string.profile_sex).setItems(sexOptions, new DialogSexPickListener(this)).show();

    }

    /**
     * ButterKnife Unbinder
     */

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the dialog's view is gone, so the fragment holds no
        // stale views.
        ButterKnife.unbind(this);
    }

}
