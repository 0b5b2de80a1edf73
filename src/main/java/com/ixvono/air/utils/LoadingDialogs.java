/*
 * Static builders for a loading indicator and a confirm dialog. Each loading variant uses the
 * dialog_loading_process layout, puts the message into dialog_tv_msg, shows itself at once and
 * returns the handle, so the caller must dismiss it. The dialog variants return null for a null
 * context; showLoadingPopup and showConfirmDialog do not check their context.
 */
package com.ixvono.air.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvono.air.R;

public class LoadingDialogs
{

	public static AlertDialog showLoadingDialog(Context context)
	{
		if (context == null)
			return null;

		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		// An AlertDialog installs its own content the first time it is shown, so the custom layout
		// has to be set after show() or it would be replaced.
		dialog.setContentView(R.layout.dialog_loading_process);
		// The transparent window background leaves only the custom layout visible.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		TextView tv = (TextView) dialog.findViewById(R.id.dialog_tv_msg);
		// A null text leaves the message empty; its visibility is left as the layout defines it.
		tv.setText(null);
		return dialog;
	}

	public static AlertDialog showLoadingDialogWithMessage(Context context, String msg)
	{
		if (context == null)
			return null;

		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		dialog.setContentView(R.layout.dialog_loading_process);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		TextView tv = (TextView) dialog.findViewById(R.id.dialog_tv_msg);
		tv.setText(msg);
		// Unlike showLoadingDialog, this sets the message view VISIBLE explicitly.
		tv.setVisibility(View.VISIBLE);
		return dialog;
	}

    /**
     * msg is set as literal text, not looked up as a resource. A null context gives null.
     */
    public static Dialog createLoadingDialog(final Context context, final String msg) {
        final Dialog dialog;
        if (context == null)
            dialog = null;
        else {
            // A plain Dialog with myDialogTheme takes its content before show(), unlike the
            // AlertDialog variants.
            dialog = new Dialog(context, R.style.myDialogTheme);
            dialog.setContentView(R.layout.dialog_loading_process);
            TextView tv = (TextView) dialog.findViewById(R.id.dialog_tv_msg);
            tv.setText(msg);
            dialog.show();
        }
        return dialog;

    }

	public static Dialog createEmptyLoadingDialog(final Context context)
	{
		final Dialog dialog;
		if (context == null)
			dialog = null;
		else
		{
			dialog = new Dialog(context, R.style.myDialogTheme);
			dialog.setContentView(R.layout.dialog_loading_process);
			TextView tv = (TextView) dialog.findViewById(R.id.dialog_tv_msg);
			tv.setText(null);
			dialog.show();
		}
		return dialog;

	}

	public static PopupWindow showLoadingPopup(Context context, View parentView, String msg)
	{
		// The popup is square, using the s240 dimension for both width and height.
		final int loadingProcessSize = context.getResources().getDimensionPixelSize(R.dimen.s240);
		LayoutInflater mLayoutInflater = LayoutInflater.from(context);
		View loadingProcessView = mLayoutInflater.inflate(R.layout.dialog_loading_process, null);
		TextView tv = (TextView) loadingProcessView.findViewById(R.id.dialog_tv_msg);
		tv.setText(msg);
		PopupWindow mLoadingProcessDialog = new PopupWindow(loadingProcessView, loadingProcessSize, loadingProcessSize, true);
		// A non-null background lets setOutsideTouchable dismiss the popup on touches outside it.
		mLoadingProcessDialog.setBackgroundDrawable(new BitmapDrawable());
		mLoadingProcessDialog.setOutsideTouchable(true);
		mLoadingProcessDialog.setFocusable(true);

		// It is centered in the window that parentView belongs to, so parentView must already be
		// attached to a window.
		mLoadingProcessDialog.showAtLocation(parentView, Gravity.CENTER, 0, 0);
		return mLoadingProcessDialog;
	}

	public static AlertDialog showConfirmDialog(final Context context, String message, DialogInterface.OnClickListener ocl)
	{

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// The message becomes the title. Cancel calls CancelClickListener, and confirm calls ocl
		// before the dialog closes itself.
		builder.setNegativeButton(R.string.cancel, new CancelClickListener());
		builder.setPositiveButton(R.string.confirm, ocl);
		builder.setTitle(message);
		AlertDialog dialog = builder.create();
		dialog.show();
		return dialog;
	}

}
