/*
 * Turns the update reply into a prompt. It copies the reply's version name, minimum version, URL
 * and type into the checker. It then shows a dialog only when the offered version code is above
 * the installed one. Forced updates get no cancel button and cannot be cancelled.
 */
package com.jalvalor.lib.download;

import android.app.Activity;

import com.jalvalor.lib.ResourceIds.StringIds;
import com.jalvalor.lib.model.UpdateInfo;
import com.jalvalor.lib.dialog.MessageDialog;
import com.jalvalor.lib.net.RequestCallback;
import com.jalvalor.lib.net.ResponseResult;
import com.jalvalor.lib.net.error.AsyncHttpError;
import com.jalvalor.lib.util.ApkInfo;

class UpdateResponseHandler extends RequestCallback {
	
	final UpdateChecker checker;
	final String apkNamePrefix;
	
	UpdateResponseHandler(UpdateChecker checker, String apkNamePrefix) {
		this.checker = checker;
		this.apkNamePrefix = apkNamePrefix;
	}
	
	@Override
	public void onFailure(AsyncHttpError error) {
	}
	
	@Override
	public void onSuccess(ResponseResult result) {
		if (result != null) {
			UpdateInfo updateInfo = (UpdateInfo) result.getParam("apkUpdateInfo");
			
			if (null != updateInfo) {
				int versionCode = updateInfo.getVersion();
				String message = updateInfo.getUpdateInfo();
				checker.versionName = updateInfo.getVersionName();
				checker.minVersion = updateInfo.getMinVersionName();
				checker.downloadUrl = updateInfo.getUrl();
				checker.updateType = updateInfo.getUpdateType();
				// For example, prefix "app_" and versionName "2.1" give "app_2.1.apk".
				final String apkName = apkNamePrefix + checker.versionName + ".apk";
				
				// The version code decides whether to prompt; the version names only decide
				// whether the update is forced.
				if (versionCode > ApkInfo.getVersionCode(checker.context)) {
					
					final MessageDialog dialog = new MessageDialog(checker.context, MessageDialog.TYPE_HOLO);
					dialog.setMessageResId(StringIds.upgrade_dialog_default_message);
					if ((checker.minVersion != null && UpdateChecker.compareVersions(checker.minVersion, ApkInfo.getVersionName(checker.context)) > 0) || (checker.updateType == UpdateChecker.TYPE_FORCE)) {
						dialog.setCancelable(false);// 强制更新状态，不可点击外围关闭消息框进而完成取消操作
					} else {
						dialog.setNegativeButton(checker.context.getString(StringIds.cancel), new DismissListener(this, dialog));
					}
					dialog.setPositiveButton(checker.context.getString(StringIds.confirm), new ConfirmListener(this, dialog, apkName));
					// Replaces the default text set above with the server's message.
					dialog.setMessage(message);
					
					// A finishing Activity gets no dialog, so none is attached to an Activity that
					// is closing; any other context shows it directly.
					if (checker.context instanceof Activity){
						if (!((Activity) checker.context).isFinishing()){
							dialog.show();
						}
					}else {
						dialog.show();
					}
				}
			}
		}
	}
	
}
