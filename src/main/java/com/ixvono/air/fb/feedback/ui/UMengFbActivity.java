/*
 * Feedback conversation screen that builds its views, hands loading, refreshing and sending to a
 * FeedbackPresenter, and shows the replies it reports back through the FeedbackView callbacks.
 * Each reply becomes a FeedbackItem in one list that the FeedbackAdapter reads by reference, and
 * the adapter is created only on the first non-empty result. The small listener classes in this
 * package hold the activity and reach its package-visible sendButton, presenter and sendMessage.
 * Lifecycle events are passed on to the presenter and to page-view analytics.
 */
package com.ixvono.air.fb.feedback.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.ixvono.air.R;
import com.ixvono.air.fb.feedback.model.FeedbackItem;
import com.ixvono.air.fb.input.KeyboardUtils;
import com.ixvono.air.ui.base.BaseActivity;
import com.ixvono.air.utils.AnalyticsUtils;
import com.umeng.fb.model.Reply;

import java.util.ArrayList;
import java.util.List;

import lib.adapter.list.CommonAdapter;
import lib.fb.conversation.mvp.FeedbackPresenter;
import lib.fb.conversation.mvp.FeedbackView;

public class UMengFbActivity extends BaseActivity implements FeedbackView {
    /**
     * Package-visible so InputTextWatcher can change it; it starts disabled in setupListeners.
     */
    Button sendButton;
    private android.widget.ListView messageList;
    private ImageView exitView;
    private SwipeRefreshLayout refreshLayout;
    private EditText inputBox;

    /**
     * Shared with the adapter by reference; onDataLoaded appends to it and onDataRefreshed
     * rebuilds it in place.
     */
    private List<FeedbackItem> feedbackItems;
    /**
     * Null until the first non-empty result builds the adapter, which is why onDataRefreshed
     * checks it before notifying.
     */
    private CommonAdapter adapter;
    public static final String TAG = UMengFbActivity.class.getSimpleName();
    /**
     * Package-visible so RefreshListener can call refresh on it.
     */
    FeedbackPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.umeng_fb_main);
        presenter = new FeedbackPresenter();
        // The view is attached, the views are found and the list is created before init, because
        // onDataLoaded uses messageList and feedbackItems if init reports data.
        presenter.attachView(this);
        initViews();
        feedbackItems = new ArrayList<>();
        presenter.init(this);
        setupListeners();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(TAG, "on new intent");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are logged under the same page name, pairing onResume with onPause.
        AnalyticsUtils.logPageView("反馈");
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsUtils.logPageEnd("反馈");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed on to the presenter together with this activity.
        presenter.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    protected void initViews() {
        exitView = (ImageView) findViewById(R.id.exit_textView);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        messageList = (ListView) findViewById(R.id.fb_conversation_listView);
        inputBox = (EditText) findViewById(R.id.inputBox_editText);
        sendButton = (Button) findViewById(R.id.sendMsg_button);
    }

    protected void setupListeners() {
        exitView.setOnClickListener(new BackClickListener(this));
        setupRefresh();
        setupListView();
        setupInput();
        // Send starts disabled until InputTextWatcher sees text in the box.
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(new SendClickListener(this));
    }

    private void setupRefresh() {
        refreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
    }

    private void setupListView() {
        messageList.setDivider(null);
        messageList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        messageList.setOnScrollListener(new ScrollListener(this));
    }

    private void setupInput() {
        KeyboardUtils.setEnterKeyListener(inputBox, new EnterSendListener(this));
        inputBox.addTextChangedListener(new InputTextWatcher(this));
    }

    public void setupAdapter() {
        // Each call builds a new adapter over the same list, and the field is read back from the
        // ListView.
        messageList.setAdapter(new FeedbackAdapter(this,feedbackItems));
        adapter = (CommonAdapter) messageList.getAdapter();
    }

    @Override
    public void onDataLoaded(List<Reply> replies) {
        // A null list is ignored. Replies are appended, so a second load adds rows after the
        // existing ones, and an empty result leaves the list with no adapter.
        if (replies != null) {
            for (Reply reply : replies) {
                feedbackItems.add(new FeedbackItem(reply));
            }
            if (feedbackItems.size() > 0) {
                setupAdapter();
            }
        }
    }

    final void sendMessage() {
        // The box is cleared even when empty, but only non-empty text reaches the presenter; both
        // Enter and the send button land here.
        final String message = inputBox.getText().toString();
        inputBox.getText().clear();
        if (!TextUtils.isEmpty(message)) {
            presenter.sendReply(message);
        }
    }


    @Override
    public void onDataRefreshed(List<Reply> replies) {
        Log.d("UMeng", "refreshData refresh");
        // The spinner stops for every result, null included.
        refreshLayout.setRefreshing(false);
        if (replies != null) {
            // The list is rebuilt from scratch, so refreshed replies replace the earlier rows
            // instead of adding to them.
            feedbackItems.clear();
            for (Reply reply : replies) {
                feedbackItems.add(new FeedbackItem(reply));
            }
            if (feedbackItems.size() > 0 && messageList.getAdapter() == null) setupAdapter();
            // no adapter exists yet when the very first result is empty
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                // The selection is set to the item count, one past the last index: with items 0 to
                // 4 it is 5.
                messageList.setSelection(adapter.getCount());
            }
        }
    }
}
