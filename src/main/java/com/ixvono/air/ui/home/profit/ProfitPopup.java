/*
 * Dialog that shows the current user's income history in pages of 20. onCreate builds the adapter
 * and the red packet service, onCreateView inflates and binds the views, and onActivityCreated
 * sets up the list and its load listener. ProfitLoadListener sets page and calls
 * loadIncomeHistory. ProfitIncomeCallback then fills the adapter and updates hasMoreData and page
 * from the answer.
 */
package com.ixvono.air.ui.home.profit;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvono.air.R;
import com.ixvono.air.service.RedPacketService;
import com.ixvono.air.service.impl.RedPacketServiceImpl;
import com.ixvono.air.utils.SettingUtils;
import com.torvavan.superrecyclerview.SuperRecyclerView;
import com.torvavan.superrecyclerview.DividerItemDecoration;
import com.jalvalor.lib.util.DisplayUtils;

public class ProfitPopup extends DialogFragment {
    @Bind(R.id.close)
    ImageView mClose;
    @Bind(R.id.super_recycler_view)
    SuperRecyclerView mSuperRecyclerView;

    ProfitAdapter adapter;
    RedPacketService service;
    /**
     * Set by ProfitIncomeCallback on each successful page, and false once a page comes back empty
     * or null.
     */
    protected boolean hasMoreData;
    /**
     * Pages count from 1. The load listener resets page to 1 in onRefresh() and increments it in onLoadMore().
     */
    int page = 1;

    private int pageSize = 20;

    public static ProfitPopup newInstance() {
        return new ProfitPopup();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.AppTheme_Popup_Notification);
        adapter = new ProfitAdapter(getContext());
        service = new RedPacketServiceImpl(getActivity());
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.profit_popup, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Adds 8 dp of bottom padding inside the list.
        mSuperRecyclerView.setListPadding(0, 0, 0, DisplayUtils.dpToPx(getContext(), 8.0F));
        mSuperRecyclerView.addItemDecoration(new DividerItemDecoration(getContext()));
        mSuperRecyclerView.setAdapter(adapter);
        mSuperRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mSuperRecyclerView.setOnLoadDataListener(new ProfitLoadListener(this));

        // Puts the list into its refreshing state as the last step, after the load listener is
        // set.
        mSuperRecyclerView.setRefreshing(true, false);
    }

    final void loadIncomeHistory() {
        // Reads page when called, so callers set it first. The request is made for the uid that
        // SettingUtils reports as current.
        service.getIncomeHistoryByUid(SettingUtils.getInstance().getCurrentUid(), page, pageSize, new ProfitIncomeCallback(this));
    }

    @OnClick({R.id.close})
    public void onClick() {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
