/*
 * Binds LiveStartActivity's layout views to its fields and wires its two click handlers. On unbind
 * it clears those fields. bind looks up each required view in the source, casts it to the field's
 * type and stores it on the target. The preview surface and the go button get click listeners
 * built with this binder and the target. unbind nulls the five view fields but leaves the
 * listeners attached to the views.
 */
package com.ixvono.air.ui.live;

import android.opengl.GLSurfaceView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.ixvono.air.R;
import com.pili.pldroid.streaming.widget.AspectFrameLayout;

public class LiveStartActivity$$ViewBinder<T extends LiveStartActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.cameraPreview_afl, "field 'mCameraPreviewAfl'");
        target.mCameraPreviewAfl = finder.castView(view, R.id.cameraPreview_afl, "field 'mCameraPreviewAfl'");
        // One lookup serves both the field and the click listener, so the description string names
        // both.
        view = finder.findRequiredView(source, R.id.cameraPreview_surfaceView, "field 'mCameraPreviewSurfaceView' and method 'onSurfaceClick'");
        target.mCameraPreviewSurfaceView = finder.castView(view, R.id.cameraPreview_surfaceView, "field 'mCameraPreviewSurfaceView'");
        view.setOnClickListener(new LiveStartSurfaceClickListener(this, target));
        target.mTitle = finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'mTitle'"), R.id.title, "field 'mTitle'");
        target.mToolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        target.mBeautify = finder.castView((View) finder.findRequiredView(source, R.id.beautify, "field 'mBeautify'"), R.id.beautify, "field 'mBeautify'");
        // The go button is not kept in a field; only its click listener is attached.
        view = finder.findRequiredView(source, R.id.go, "method 'onClick'");
        view.setOnClickListener(new LiveStartClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        target.mCameraPreviewAfl = null;
        target.mCameraPreviewSurfaceView = null;
        target.mTitle = null;
        target.mToolbar = null;
        target.mBeautify = null;
    }
}
