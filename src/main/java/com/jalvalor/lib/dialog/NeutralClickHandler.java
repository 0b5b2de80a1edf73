/*
 * Forwards a press of the neutral button to the dialog's neutralListener, read at click time; null
 * means no action.
 */
package com.jalvalor.lib.dialog;

import android.view.View;

class NeutralClickHandler implements View.OnClickListener {
	
	final MessageDialog dialog;
	
	NeutralClickHandler(MessageDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		if (dialog.neutralListener != null)
			dialog.neutralListener.onClick(dialog);
	}
	
}
