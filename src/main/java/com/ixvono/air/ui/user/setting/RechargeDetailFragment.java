/*
 * A dialog fragment where the user picks a top-up amount from a three-column grid and pays it
 * through WeChat or Alipay. onCreateView inflates and binds the layout and shows a loading dialog.
 * onActivityCreated gets the share API, then builds the service, adapter and amount listener and
 * loads the options. The loading path is onRefresh(), which is also the pull-to-refresh callback,
 * and AmountListCallback receives the result. Each pay button charges the current amount and
 * reports back through handler.
 */
package com.ixvono.air.ui.user.setting;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvono.air.R;
import com.ixvono.air.bean.Amount;
import com.ixvono.air.service.RedPacketService;
import com.ixvono.air.service.impl.RedPacketServiceImpl;
import com.ixvono.air.utils.AnalyticsUtils;
import com.ixvono.air.utils.LoadingDialogs;
import com.ixvono.air.utils.PaymentUtils;
import com.torvavan.superrecyclerview.PullRefreshLayout;
import com.umeng.socialize.UMShareAPI;

public class RechargeDetailFragment extends android.support.v4.app.DialogFragment implements PullRefreshLayout.OnRefreshListener {

    @Bind(R.id.recycler_view) RecyclerView mRecyclerView;
    @Bind(R.id.wechat_btn) TextView mWechatBtn;
    @Bind(R.id.alipay_btn) TextView mAlipayBtn;
    @Bind(R.id.pay_layout) LinearLayout mPayLayout;

    RechargeAdapter rechargeAdapter;
    /**
     * Created on the first showLoading() call and reused afterwards, so repeated calls never open
     * a second dialog.
     */
    private Dialog loadingDialog;
    RedPacketService redPacketService;

    UMShareAPI shareApi;

    /**
     * The option the pay buttons charge. While it is null, both buttons do nothing.
     */
    Amount amount;

    /**
     * Guards both pay buttons: while true, taps do nothing. It is reset to false in onCreate() and again
     * in onResume().
     */
    boolean payInProgress = false;

    /**
     * Given to PaymentUtils for both payment types, so payment results reach this fragment through
     * PayResultHandler.
     */
    Handler handler = new PayResultHandler(this);

    public static RechargeDetailFragment newInstance() {
        return new RechargeDetailFragment();
    }

    @Override
    public void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payInProgress = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recharge_detail_layout, container, false);
        ButterKnife.bind(this, view);

        showLoading();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must be set before any WeChat tap, because payWechat() asks it whether WeChat is
        // installed.
        shareApi = UMShareAPI.get(getActivity());

        // Runs after onCreateView has bound the views, so initViews() can use mRecyclerView.
        initViews();
    }

    @OnClick(R.id.wechat_btn)
    public void payWechat() {
        if (!payInProgress) {
            // If WeChat is not installed, a toast is shown and no payment starts.
            if (shareApi.isInstall(getActivity(), com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN)) {
                if (amount != null) {
                    try {
                        // Charges amount.getPrice() with two fixed description strings.
                        PaymentUtils.createWechat(getActivity(), handler).topup(amount.getPrice(), "充值", "红包充值");
                    } catch (PaymentUtils.ClientNotInstalledException e) {

                    }
                }
            } else {
                Toast.makeText(getActivity(), R.string.is_not_install_wechat, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @OnClick(R.id.alipay_btn)
    public void payAlipay() {
        // No app-installed check is made before starting the Alipay top-up.
        if (!payInProgress) {
            if (amount != null) {
                PaymentUtils.createAlipay(getActivity(), handler).topup(amount.getPrice(), "充值", "红包充值");
            }
        }
    }

    private void initViews() {
        redPacketService = new RedPacketServiceImpl(getActivity());
        rechargeAdapter = new RechargeAdapter(getActivity());
        mRecyclerView.setAdapter(rechargeAdapter);
        // A span count of 3 lays the amount options out three per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // Grid taps go to RechargeAmountListener, which is built with this fragment.
        rechargeAdapter.setListener(new RechargeAmountListener(this));
        // onRefresh() is also the PullRefreshLayout.OnRefreshListener callback, so the first load and later loads share
        // one path.
        onRefresh();
    }

    public void showLoading() {
        // Builds the dialog only once, then shows it only when it is not already visible.
        loadingDialog = loadingDialog == null ? LoadingDialogs.showLoadingDialog(getActivity()) : loadingDialog;

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    final void dismissLoading() {
        // Does nothing if showLoading() has never run.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        loadRechargeOptions();
    }

    private void loadRechargeOptions() {
        // Asks the red packet service for the options under the TOPUP key.
        redPacketService.getRedPacketCenter("TOPUP", new AmountListCallback(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // logPageView here and logPageEnd in onPause() use the same page name, so change both
        // together.
        AnalyticsUtils.logPageView("账户充值");
        payInProgress = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsUtils.logPageEnd("账户充值");
    }
}
