/*
 * Shows a bottom-anchored dialog for sending a red packet to the room owner, with a list of
 * amounts from SettingUtils and the stored user balance. Give sends the selected amount through
 * RedPacketService with the owner's uid and the room id, and recharge opens
 * RechargeDetailActivity. While its view exists, the dialog listens on EventBus for
 * BalanceChangedEvent, which starts a balance fetch. updateBalance stores and shows a new balance
 * string.
 */
package com.ixvono.air.ui.live;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvono.air.R;
import com.ixvono.air.bean.Amount;
import com.ixvono.air.bean.live.LiveInfo;
import com.ixvono.air.event.BalanceChangedEvent;
import com.ixvono.air.service.RedPacketService;
import com.ixvono.air.service.impl.RedPacketServiceImpl;
import com.ixvono.air.ui.base.BaseDialogFragment;
import com.ixvono.air.ui.user.setting.RechargeDetailActivity;
import com.ixvono.air.utils.SettingUtils;
import com.jalvalor.lib.util.CollectionUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class LiveRpList extends BaseDialogFragment {
    @Bind(R.id.red_packet_list) RecyclerView mRedPacketList;
    @Bind(R.id.balance) TextView mBalance;

    RedPacketService redPacketService;
    LiveInfo liveInfo;
    RedPacketAdapter adapter;

    public static LiveRpList newInstance(LiveInfo liveInfo) {
        Bundle args = new Bundle();
        args.putParcelable("room_id", liveInfo);
        LiveRpList fragment = new LiveRpList();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getTheme() {
        return R.style.AppTheme_Popup_RpList;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        redPacketService = new RedPacketServiceImpl(getContext());
        // liveInfo is read back from the "room_id" argument that newInstance writes.
        liveInfo = getArguments().getParcelable("room_id");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.live_rp_list, container, false);
        ButterKnife.bind(this, v);
        // Registering with EventBus lets onEventMainThread receive BalanceChangedEvent. onDestroyView() ends
        // the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        getDialog().getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        List<Amount> moneyList = SettingUtils.getInstance().getRedPacketList();
        adapter = new RedPacketAdapter(getContext(), moneyList);
        // With an empty amount list nothing is preselected; otherwise the first entry,
        // moneyList.get(0), starts out selected.
        if (!CollectionUtils.isEmpty(moneyList)) {
            adapter.setSelectedAmount(moneyList.get(0));
        }
        adapter.setOnItemClickListener(new LiveRpListItemClickListener(this));
        mRedPacketList.setAdapter(adapter);
        // The balance label starts from the stored balance and, in this class, changes only
        // through updateBalance.
        mBalance.setText(getString(R.string.balance_s, SettingUtils.getInstance().getUserBalance()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Unregistering here pairs with the registration in onCreateView, so balance events stop
        // once the view is gone.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.recharge, R.id.give})
    public void redPacket(View v) {
        switch (v.getId()) {
            case R.id.recharge:
                RechargeDetailActivity.start(getContext());
                break;
            case R.id.give:
                Amount amount = adapter.getSelectedAmount();
                adapter.setSelectedAmount(amount);
                // A null selection sends nothing; otherwise the amount goes to the owner's uid for
                // this room.
                if (amount != null) {
                    redPacketService.send(amount.getAmount(), liveInfo.getOwner().getUid(), liveInfo.getRoomId(), new LiveRpListFetchCallback(this));
                }
                break;
        }
    }

    public void onEventMainThread(BalanceChangedEvent event) {
        // Any balance change starts a fresh fetch; the event's contents are not read.
        redPacketService.topupBalance(false, new LiveRpListQuietFetchCallback(this));
    }

    void updateBalance(String balance) {
        // The stored balance and the label change only when getActivity() is non-null.
        if (getActivity() != null) {
            SettingUtils.getInstance().setUserBalance(balance);
            mBalance.setText(getString(R.string.balance_s, balance));
        }
    }
}
