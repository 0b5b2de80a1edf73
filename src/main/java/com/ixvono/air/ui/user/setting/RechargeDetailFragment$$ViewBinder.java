/*
 * Binds the recharge detail fragment's four views: the amount grid, the WeChat and Alipay buttons
 * and the pay layout. For each id it finds the view, casts it into the matching field and attaches
 * debounced listeners to the two buttons. unbind() clears the same four fields.
 */
package com.ixvono.air.ui.user.setting;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvono.air.R;

public class RechargeDetailFragment$$ViewBinder<T extends RechargeDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, if the id is absent from the layout, so
    // recharge_detail_layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.wechat_btn, "field 'mWechatBtn' and method 'payWechat'");
    target.mWechatBtn = finder.castView(view, R.id.wechat_btn, "field 'mWechatBtn'");
    // Both pay listeners hold this binder and the fragment. Each tap the debouncer allows reaches
    // payWechat() or payAlipay().
    view.setOnClickListener(new RechargePayWechatClickListener(this, target));
    view = finder.findRequiredView(source, R.id.alipay_btn, "field 'mAlipayBtn' and method 'payAlipay'");
    target.mAlipayBtn = finder.castView(view, R.id.alipay_btn, "field 'mAlipayBtn'");
    view.setOnClickListener(new RechargePayAlipayClickListener(this, target));
    view = finder.findRequiredView(source, R.id.pay_layout, "field 'mPayLayout'");
    target.mPayLayout = finder.castView(view, R.id.pay_layout, "field 'mPayLayout'");
  }

  @Override
  public void unbind(T target) {
    // The fields are nulled so the fragment holds no views after ButterKnife.unbind() in
    // onDestroyView().
    target.mRecyclerView = null;
    target.mWechatBtn = null;
    target.mAlipayBtn = null;
    target.mPayLayout = null;
  }
}
