/*
 * Binds the ten views of the profile-edit dialog onto the fragment's fields. Four of them get
 * click listeners: avatar, sex, city and submit. The two layout containers are stored without
 * listeners. Each listener holds this binder and the target, so a tap reaches the fragment method
 * named in the description string. unbind clears all ten fields and is called from the fragment's
 * onDestroyView, after which the fields hold no views.
 */
package com.ixvono.air.ui.user.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvono.air.R;

public class AccountDetailsDialogFragment$$ViewBinder<T extends com.ixvono.air.ui.user.setting.AccountDetailsDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.close, "field 'mClose'");
    target.mClose = finder.castView(view, R.id.close, "field 'mClose'");
    // Avatar: tapping it opens the photo chooser through addAvatar.
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatar' and method 'addAvatar'");
    target.mAvatar = finder.castView(view, R.id.avatar, "field 'mAvatar'");
    view.setOnClickListener(new DialogAvatarClickListener(this, target));
    view = finder.findRequiredView(source, R.id.nickname, "field 'mNickname'");
    target.mNickname = finder.castView(view, R.id.nickname, "field 'mNickname'");
    // Sex field: tapping it opens the sex item dialog through onSexClick.
    view = finder.findRequiredView(source, R.id.profile_sex, "field 'mProfileSex' and method 'onSexClick'");
    target.mProfileSex = finder.castView(view, R.id.profile_sex, "field 'mProfileSex'");
    view.setOnClickListener(new DialogSexClickListener(this, target));
    // The container is bound only for reference; no handler is attached.
    view = finder.findRequiredView(source, R.id.nick_sex_layout, "field 'mNickSexLayout'");
    target.mNickSexLayout = finder.castView(view, R.id.nick_sex_layout, "field 'mNickSexLayout'");
    view = finder.findRequiredView(source, R.id.job, "field 'mJob'");
    target.mJob = finder.castView(view, R.id.job, "field 'mJob'");
    // City field: tapping it opens the city picker through onCityClick.
    view = finder.findRequiredView(source, R.id.city_type, "field 'mCityType' and method 'onCityClick'");
    target.mCityType = finder.castView(view, R.id.city_type, "field 'mCityType'");
    view.setOnClickListener(new DialogCityClickListener(this, target));
    view = finder.findRequiredView(source, R.id.city_layout, "field 'mCityLayout'");
    target.mCityLayout = finder.castView(view, R.id.city_layout, "field 'mCityLayout'");
    view = finder.findRequiredView(source, R.id.signature, "field 'mSignature'");
    target.mSignature = finder.castView(view, R.id.signature, "field 'mSignature'");
    // Submit button: leads to onStarAir, which validates and saves the profile.
    view = finder.findRequiredView(source, R.id.star_air, "field 'mStarAir' and method 'onStarAir'");
    target.mStarAir = finder.castView(view, R.id.star_air, "field 'mStarAir'");
    view.setOnClickListener(new DialogStarAirClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.mClose = null;
    target.mAvatar = null;
    target.mNickname = null;
    target.mProfileSex = null;
    target.mNickSexLayout = null;
    target.mJob = null;
    target.mCityType = null;
    target.mCityLayout = null;
    target.mSignature = null;
    target.mStarAir = null;
  }
}
