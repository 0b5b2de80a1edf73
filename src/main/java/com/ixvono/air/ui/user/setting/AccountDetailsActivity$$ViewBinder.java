/*
 * Binds the eight views of the post-registration profile form onto the activity's fields. It
 * attaches click listeners to four of them: sex, submit, city and avatar. Each listener is built
 * with this binder and the target, so a tap reaches the matching activity method named in the
 * description string. unbind nulls all eight fields and leaves the listeners on the views.
 */
package com.ixvono.air.ui.user.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvono.air.R;

public class AccountDetailsActivity$$ViewBinder<T extends com.ixvono.air.ui.user.setting.AccountDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Sex field: stored and made clickable, so a tap opens the sex chooser.
    view = finder.findRequiredView(source, R.id.profile_sex, "field 'mProfileSex' and method 'onSexClick'");
    target.mProfileSex = finder.castView(view, R.id.profile_sex, "field 'mProfileSex'");
    view.setOnClickListener(new AccountDetailsSexClickListener(this, target));
    view = finder.findRequiredView(source, R.id.signature, "field 'mSignature'");
    target.mSignature = finder.castView(view, R.id.signature, "field 'mSignature'");
    // Submit button: its listener leads to onStarAir, which validates the form and sends it.
    view = finder.findRequiredView(source, R.id.star_air, "field 'mStarAir' and method 'onStarAir'");
    target.mStarAir = finder.castView(view, R.id.star_air, "field 'mStarAir'");
    view.setOnClickListener(new AccountDetailsStarAirClickListener(this, target));
    view = finder.findRequiredView(source, R.id.job, "field 'mJob'");
    target.mJob = finder.castView(view, R.id.job, "field 'mJob'");
    // City field: tapping it opens the city picker through onCityClick.
    view = finder.findRequiredView(source, R.id.city_type, "field 'mCityType' and method 'onCityClick'");
    target.mCityType = finder.castView(view, R.id.city_type, "field 'mCityType'");
    view.setOnClickListener(new AccountDetailsCityClickListener(this, target));
    // Avatar: tapping it opens the photo chooser through addAvatar.
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatar' and method 'addAvatar'");
    target.mAvatar = finder.castView(view, R.id.avatar, "field 'mAvatar'");
    view.setOnClickListener(new AccountDetailsAvatarClickListener(this, target));
    // Nickname and close get no listener here; the activity sets the close listener itself in
    // onCreate.
    view = finder.findRequiredView(source, R.id.nickname, "field 'mNickname'");
    target.mNickname = finder.castView(view, R.id.nickname, "field 'mNickname'");
    view = finder.findRequiredView(source, R.id.close, "field 'mClose'");
    target.mClose = finder.castView(view, R.id.close, "field 'mClose'");
  }

  @Override public void unbind(T target) {
    target.mProfileSex = null;
    target.mSignature = null;
    target.mStarAir = null;
    target.mJob = null;
    target.mCityType = null;
    target.mAvatar = null;
    target.mNickname = null;
    target.mClose = null;
  }
}
