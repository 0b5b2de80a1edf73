/*
 * Binds the camera preview frame and its GL surface view into LiveStreamActivity's fields, failing
 * if either id is missing from the layout. unbind nulls both fields. Unlike the start screen's
 * binder, it attaches no click listeners.
 */
package com.ixvono.air.ui.live;

import android.opengl.GLSurfaceView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixvono.air.R;
import com.pili.pldroid.streaming.widget.AspectFrameLayout;

public class LiveStreamActivity$$ViewBinder<T extends LiveStreamActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		target.mCameraPreviewAfl = finder.castView((View) finder.findRequiredView(source, R.id.cameraPreview_afl, "field 'mCameraPreviewAfl'"), R.id.cameraPreview_afl, "field 'mCameraPreviewAfl'");
		target.mCameraPreviewSurfaceView = finder.castView((View) finder.findRequiredView(source, R.id.cameraPreview_surfaceView, "field 'mCameraPreviewSurfaceView'"), R.id.cameraPreview_surfaceView, "field 'mCameraPreviewSurfaceView'");
	}

	@Override public void unbind(T target) {
		target.mCameraPreviewAfl = null;
		target.mCameraPreviewSurfaceView = null;
	}
}
