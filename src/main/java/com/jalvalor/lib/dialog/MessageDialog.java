/*
 * A dialog that inflates one of two layouts chosen by a type code: a progress layout with only a
 * message, or a Holo-style layout with a title, a message and buttons. The constructor picks the
 * layout once. Every later setter checks its view for null, so a call the chosen layout does not
 * support is ignored. Button presses go through package-private click handlers that read the
 * listener fields at click time, so a listener set after construction still takes effect.
 */
package com.jalvalor.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvalor.lib.ResourceIds;
import com.jalvalor.lib.ResourceIds.LayoutIds;
import com.jalvalor.lib.ResourceIds.ViewIds;

/**
 * 消息框
 */
public class MessageDialog extends Dialog {
	
	/**
	 * 简单消息框
	 */
	public static final int TYPE_SIMPLE = 1;
	
	/**
	 * 新样式消息框（Holo风格）
	 */
	public static final int TYPE_HOLO = 2;
	
	/**
	 * 进度框
	 */
	public static final int TYPE_PROGRESSING = 0;
	
	/**
	 * 自定义样式
	 */
	public static final int TYPE_CUSTOM = 3;
	
	/**
	 * Each listener receives the dialog itself, and the click handlers never dismiss it, so a
	 * listener that should close the dialog must call dismiss.
	 */
	public interface PositiveListener {
		void onClick(MessageDialog dialog);
	}
	
	public interface NegativeListener {
		void onClick(MessageDialog dialog);
	}
	
	public interface NeutralListener {
		void onClick(MessageDialog dialog);
	}
	
	//消息框根布局
	public LinearLayout layout;
	
	//通常Dialog
	public RelativeLayout titleLayout;
	public TextView titleText;
	public Button titleButton;
	public ImageView titleDivider;
	private TextView messageText;
	
	private Button positiveButton;
	private Button negativeButton;
	private Button neutralButton;
	private ImageView negativeDivider;
	private ImageView neutralDivider;
	
	/**
	 * Package-private so the click handlers in this package can read them on every press; null
	 * makes a press do nothing.
	 */
	PositiveListener positiveListener;
	NegativeListener negativeListener;
	NeutralListener neutralListener;
	
	public MessageDialog(Context context, int type) {
		super(context, ResourceIds.StyleIds.BeautyDialog);
		setCanceledOnTouchOutside(false);
		initLayout(type);
	}
	
	/**
	 * TYPE_SIMPLE, TYPE_CUSTOM and any other value fall to default: no content view is set and
	 * every view field stays null.
	 */
	private void initLayout(int type) {
		switch (type) {
		case TYPE_PROGRESSING:
			initProgressingLayout();
			break;
		case TYPE_HOLO:
			initHoloLayout();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Only the root layout and the message text are bound, so the button setters have no effect on
	 * a progress dialog.
	 */
	private void initProgressingLayout() {
		setContentView(LayoutIds.beauty_dialog_progressing);
		layout=(LinearLayout) findViewById(ViewIds.beauty_dialog_progressing_layout);
		messageText=(TextView) findViewById(ViewIds.beauty_dialog_progressing_text);
		messageText.setGravity(Gravity.CENTER_HORIZONTAL);
	}
	
	private void initHoloLayout() {
		setContentView(LayoutIds.beauty_dialog_holo);
		layout=(LinearLayout) findViewById(ViewIds.beauty_dialog_holo_layout);
		titleLayout=(RelativeLayout) findViewById(ViewIds.beauty_dialog_common_title_layout);
		titleText=(TextView) findViewById(ViewIds.beauty_dialog_common_title_text);
		titleButton=(Button) findViewById(ViewIds.beauty_dialog_common_title_button);
		titleDivider=(ImageView) findViewById(ViewIds.beauty_dialog_common_title_divider);
		messageText=(TextView) findViewById(ViewIds.beauty_dialog_holo_message_text);
		positiveButton=(Button) findViewById(ViewIds.dialog_positive_button);
		neutralButton=(Button) findViewById(ViewIds.dialog_neutral_button);
		negativeButton=(Button) findViewById(ViewIds.dialog_negative_button);
		negativeDivider=(ImageView) findViewById(ViewIds.dialog_negative_divider);
		neutralDivider=(ImageView) findViewById(ViewIds.dialog_neutral_divider);
		positiveButton.setOnClickListener(new PositiveClickHandler(this));
		neutralButton.setOnClickListener(new NeutralClickHandler(this));
		negativeButton.setOnClickListener(new NegativeClickHandler(this));
	}
	
	public void setMessage(String msg) {
		if(messageText!=null) {
			messageText.setText(msg);
		}
	}
	
	public void setMessageResId(int msgId) {
		if(messageText!=null) {
			messageText.setText(msgId);
		}
	}
	
	/**
	 * Shows the button and, when present, its divider, then stores the listener; on a layout
	 * without a negative button the whole call, listener included, is ignored.
	 */
	public void setNegativeButton(String name, NegativeListener listener) {
		if(negativeButton!=null) {
			negativeButton.setVisibility(View.VISIBLE);
			negativeButton.setText(name);
			if(null!=negativeDivider) {
				negativeDivider.setVisibility(View.VISIBLE);
			}
			this.negativeListener = listener;
		}
	}
	
	/**
	 * Only the text and the listener are set; visibility is left as the layout defines it.
	 */
	public void setPositiveButton(String name, PositiveListener listener) {
		if(positiveButton!=null) {
			positiveButton.setText(name);
			this.positiveListener = listener;
		}
	}
	
}
