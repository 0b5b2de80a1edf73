/*
 * Forwards a press of the negative button to the dialog's negativeListener, read at click time;
 * null means no action.
 */
package com.jalvalor.lib.dialog;

import android.view.View;

class NegativeClickHandler implements View.OnClickListener {
	
	final MessageDialog dialog;
	
	NegativeClickHandler(MessageDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		if (dialog.negativeListener != null)
			dialog.negativeListener.onClick(dialog);
	}
	
}
