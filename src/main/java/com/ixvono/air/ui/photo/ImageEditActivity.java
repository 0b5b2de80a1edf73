/*
 * Shows a decoded photo in a crop view with rotate buttons and a save action, and puts a confirm
 * dialog in front of every way out. onCreate wires the toolbar and buttons to listeners that get
 * this activity and reads the extras. It finishes at once with RESULT_CANCELED if the source
 * cannot be decoded.
 */
package com.ixvono.air.ui.photo;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.ixvono.air.R;
import com.ixvono.air.ui.base.BaseActivity;
import com.ixvono.air.utils.Callback;
import com.ixvono.air.utils.PhotoSelector;

/**
 * Crops and rotates the photo in the "src_file" extra and saves it to "dest_file". Started by
 * PhotoSelector for a result; "crop_option" CROP_OPTION_FIXED keeps the crop square.
 */
public class ImageEditActivity extends BaseActivity implements Callback {
    CropImageView cropImageView;
    /**
     * Read from the dest_file extra in onCreate. Nothing in this class reads it after that.
     */
    String destFilePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_edit);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbarTitle(R.string.edit_image, toolbar);
        // The back arrow asks before leaving, as the back key does.
        setBackHandler(this);
        toolbar.inflateMenu(R.menu.image_edit);
        toolbar.setOnMenuItemClickListener(new SaveImageMenuListener(this));
        cropImageView = (CropImageView) findViewById(R.id.crop_image_view);
        findViewById(R.id.rotate_left).setOnClickListener(new RotateLeftClickListener(this));
        findViewById(R.id.rotate_right).setOnClickListener(new RotateRightClickListener(this));

        destFilePath = getIntent().getStringExtra(PhotoSelector.EXTRA_DEST_FILE);
        // A missing crop_option falls back to CROP_OPTION_FREE, so only an explicit
        // CROP_OPTION_FIXED locks the ratio to 1:1.
        if (getIntent().getIntExtra("crop_option", PhotoSelector.CROP_OPTION_FREE) == PhotoSelector.CROP_OPTION_FIXED) {
            cropImageView.setFixedAspectRatio(true);
            cropImageView.setAspectRatio(1, 1);
        }
        // Same bounds as the photos PhotoSelector scales without cropping.
        Bitmap bitmap = PhotoSelector.decodeScaledBitmap(this, getIntent().getStringExtra("src_file"), 1280, 640);
        // The return stops onCreate before the crop view is given any image.
        if (bitmap == null) {
            Toast.makeText(this, R.string.src_file_decode_error, Toast.LENGTH_LONG).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        cropImageView.setImageBitmap(bitmap);
    }

    /**
     * Called through setBackHandler. Sending it to onBackPressed keeps a single dialog for both
     * exits.
     */
    @Override
    public void run() {
        onBackPressed();
    }

    /**
     * super.onBackPressed is not called, so back only opens the dialog. Cancel just dismisses it,
     * and whether the screen is left depends on the OK button's listener.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.tip_cancel_edit)
                .setPositiveButton(R.string.ok, new CancelEditClickListener(this))
                .setNegativeButton(R.string.cancel, null).show();
    }
}
