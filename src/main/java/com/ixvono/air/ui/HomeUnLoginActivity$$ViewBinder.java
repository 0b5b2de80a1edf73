/*
 * Binds HomeUnLoginActivity's phone and WeChat buttons and its splash layout. It attaches
 * debounced click listeners that call loginByPhone and loginByWe, and clears the fields on unbind.
 */
package com.ixvono.air.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvono.air.R;

public class HomeUnLoginActivity$$ViewBinder<T extends HomeUnLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One view serves both the field and its click listener. The description names both so a
    // missing view reports each of them.
    view = (View) finder.findRequiredView(source, R.id.phone_but, "field 'mPhoneBut' and method 'loginByPhone'");
    target.mPhoneBut = (TextView) finder.castView(view, R.id.phone_but, "field 'mPhoneBut'");
    view.setOnClickListener(new LoginPhoneClickListener(this, target));

    view = (View) finder.findRequiredView(source, R.id.wechat_but, "field 'mWechatBut' and method 'loginByWe'");
    target.mWechatBut = (TextView) finder.castView(view, R.id.wechat_but, "field 'mWechatBut'");
    view.setOnClickListener(new LoginWeClickListener(this, target));

    target.mSplash = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.splash, "field 'mSplash'"), R.id.splash, "field 'mSplash'");
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {

    target.mPhoneBut = null;
    target.mWechatBut = null;
    target.mSplash = null;
  }
}
