/*
 * Forwards a press of the positive button to the dialog's positiveListener, read at click time;
 * null means no action.
 */
package com.jalvalor.lib.dialog;

import android.view.View;

class PositiveClickHandler implements View.OnClickListener {
	
	final MessageDialog dialog;
	
	PositiveClickHandler(MessageDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		if (dialog.positiveListener != null)
			dialog.positiveListener.onClick(dialog);
	}
	
}
