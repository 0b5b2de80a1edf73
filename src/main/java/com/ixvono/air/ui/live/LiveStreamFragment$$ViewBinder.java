/*
 * Extends LiveFragment's binder: after the base bindings it stores the bottom bar and attaches a
 * click listener to the switch-camera button. On unbind it clears the bottom bar after the base
 * fields.
 */
package com.ixvono.air.ui.live;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvono.air.R;

public class LiveStreamFragment$$ViewBinder<T extends LiveStreamFragment> extends LiveFragment$$ViewBinder<T> {
	@Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
		super.bind(finder, target, source);

		target.mBottomBar = finder.findRequiredView(source, R.id.bottom_bar, "field 'mBottomBar'");
		View view;
		view = finder.findRequiredView(source, R.id.switch_camera, "method 'onActionClick'");
		view.setOnClickListener(new LiveStreamActionClickListener(this, target));
	}

	@Override public void unbind(T target) {
		super.unbind(target);

		target.mBottomBar = null;
	}
}
