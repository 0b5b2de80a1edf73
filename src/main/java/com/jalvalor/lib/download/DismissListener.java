/*
 * Handles the cancel button of an optional update prompt by closing it; nothing is downloaded and
 * no field on the checker changes.
 */
package com.jalvalor.lib.download;

import com.jalvalor.lib.dialog.MessageDialog;

class DismissListener implements MessageDialog.NegativeListener {
	
	final UpdateResponseHandler responseHandler;
	final MessageDialog dialog;
	
	DismissListener(UpdateResponseHandler responseHandler, MessageDialog dialog) {
		this.responseHandler = responseHandler;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(MessageDialog dialog) {
		this.dialog.dismiss();
	}
	
}
