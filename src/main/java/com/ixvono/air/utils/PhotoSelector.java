/*
 * Lets an Activity get a photo from the camera or an image picker, optionally pass it through
 * ImageEditActivity, and report the resulting file path to a ResultCallback. showChooserDialog
 * leads through ChooserClickListener to takePhoto or pickFromGallery, which start activities under
 * this class's request codes. The host activity must forward onActivityResult to
 * handleActivityResult or handleActivityResultWithView. Those handlers send camera and picker
 * results to editPhoto, which either scales and compresses the image into the app files directory
 * or starts the editor, whose result comes back through the same handler. cameraPhotoPath, the
 * crop and confirm options and description are the state kept between these calls; saveState and
 * the Bundle constructor carry it across activity recreation.
 */
package com.ixvono.air.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixvono.air.AirApplication;
import com.ixvono.air.R;
import com.ixvono.air.ui.photo.ImageEditActivity;
import com.jalvalor.lib.util.FileUtils;
import com.jalvalor.lib.util.LogUtils;
import com.jalvalor.lib.util.DisplayUtils;
import com.jalvalor.lib.util.UriUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Helper class for select photo from camera or gallery
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class PhotoSelector {
    public static final String TAG = PhotoSelector.class.getSimpleName();

    // The crop option is passed as crop_option to ImageEditActivity. CROP_OPTION_NONE skips the
    // editor and compresses the photo directly.
    public static final int CROP_OPTION_NONE = 0;
    public static final int CROP_OPTION_FIXED = 1;
    public static final int CROP_OPTION_FREE = 2;

    // The confirm option decides, in finishWithPhoto, whether a finished photo goes straight to
    // the callback.
    public static final int CONFIRM_OPTION_NONE = 0;
    public static final int CONFIRM_OPTION_ASK = 1;
    public static final int CONFIRM_OPTION_ALWAYS = 2;

    //Request codes
    private static final int REQ_CODE_TAKE_PHOTO = 1;
    // Request codes 1, 2, 7 and 13 are claimed by the result handlers, which return true for them.
    // Other requests from the same activity must use different codes.
    private static final int REQ_CODE_PICK_PHOTO = 2;
    private static final int REQ_CODE_EDIT_PHOTO = 7;
    private static final int REQ_CODE_DESCRIPTION = 13;

    //Arguments keys for Intent
    public static final String EXTRA_DEST_FILE = "dest_file";
    // dest_file carries the output path to the editor and back in its result. description is read
    // only from REQ_CODE_DESCRIPTION results.
    public static final String EXTRA_DESCRIPTION = "description";

    //Image file prefix
    public static final String IMAGE_FILE_PREFIX = "IMG_";
    // Camera file names are IMG_ plus the capture time down to the second plus .jpg. Two photos
    // taken within the same second map to the same path.
    public static final String TIMESTAMP_PATTERN = "yyyyMMdd_HHmmss";
    public static final String JPG_SUFFIX = ".jpg";

    //Temp file name and suffix
    public static final String EDITED_JPG_NAME = "edited" + JPG_SUFFIX;
    // Edited files get currentTimeMillis in front of these names, giving <millis>edited.jpg and
    // <millis>_edited.gif.
    public static final String EDITED_GIF_SUFFIX = "_edited.gif";

    private Activity activity;
    private ResultCallback callback;
    // takePhoto sets this before the camera starts, and it is read when the result arrives,
    // possibly in a selector rebuilt from saveState.
    private String cameraPhotoPath; //path of the photo which taken by camera
    private int cropOptions; //Crop options
    private int confirmOptions; //Confirm options
    private String description; //description of the photo which just be selected by user

    public String getDescription() {
        return description;
    }

    // These keys must match the ones read by the Bundle constructor.
    public Bundle saveState() {
        Bundle bundle = new Bundle();
        bundle.putInt("cropOptions", cropOptions);
        bundle.putInt("confirmOptions", confirmOptions);
        bundle.putString("mCameraPhotoPath", cameraPhotoPath);
        bundle.putString("mDescription", description);
        return bundle;
    }

    // savedInstanceState must be non-null. Missing keys give 0, which means CROP_OPTION_NONE and
    // CONFIRM_OPTION_NONE, and null strings.
    public PhotoSelector(Bundle savedInstanceState, Activity activity, ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
        cropOptions = savedInstanceState.getInt("cropOptions");
        confirmOptions = savedInstanceState.getInt("confirmOptions");
        cameraPhotoPath = savedInstanceState.getString("mCameraPhotoPath");
        description = savedInstanceState.getString("mDescription");
    }

    /**
     * Construct a PhotoSelector instance
     *
     * @param activity activity
     * @param cropOptions crop options
     * @param callback result callback
     * @see PhotoSelector#CROP_OPTION_NONE
     * @see PhotoSelector#CROP_OPTION_FIXED
     * @see PhotoSelector#CROP_OPTION_FREE
     */
    public PhotoSelector(Activity activity, int cropOptions, int confirmOptions,
                         ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.cropOptions = cropOptions;
        this.confirmOptions = confirmOptions;
    }

    /**
     * Show the chooser dialog to make the user select an app to create,
     * choose a photo
     *
     * @param titleResId the title of the chooser dialog
     */
    public void showChooserDialogForResId(int titleResId) {
        showChooserDialog(activity.getString(titleResId));
    }

    /**
     * Show the chooser dialog to make the user select an app to create,
     * choose a photo
     *
     * @param title title of the chooser dialog
     */
    public void showChooserDialog(String title) {
        Resources resources = activity.getResources();
        // Item positions in R.array.select_photo map to actions in ChooserClickListener: 0 takes a
        // photo and 1 opens the picker.
        new AlertDialog.Builder(activity).setTitle(title)
                .setItems(resources.getStringArray(R.array.select_photo), new ChooserClickListener(this))
                .create().show();
    }

    // Deletes any file of that name, then creates it again in the app's private files directory.
    private File createFileInFilesDir(String fileName) throws IOException {
        File filesDir = activity.getFilesDir();
        File imageFile = new File(filesDir, fileName);
        if (imageFile.exists()) {
            imageFile.delete();
        }
        imageFile.createNewFile();
        return imageFile;
    }

    //Create the camera output file
    private File createCameraImageFile() throws IOException {
        // If external storage is not mounted, this throws SDUnmountedException, which takePhoto
        // reports with its own message.
        if (!TextUtils.equals(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState())) {
            throw new SDUnmountedException("Failed to access sd card!");
        }

        //Create directory to save image files
        File storageDir = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                activity.getString(R.string.camera_subdir_name));

        // If the directory is missing and mkdirs fails, this is reported as a plain IOException.
        if (!storageDir.exists()) {
            if (!storageDir.mkdirs()) {
                throw new IOException("Failed to create directory for camera file!");
            }
        }
        String timeStamp = new SimpleDateFormat(TIMESTAMP_PATTERN).format(new Date());
        return new File(storageDir.getPath() + File.separator
                + IMAGE_FILE_PREFIX + timeStamp + JPG_SUFFIX);
    }

    /**
     * Custom intent to take a photo with the camera
     */
    final void takePhoto() {
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //Ensure that there's a camera activity to handle the intent
        if (takePhotoIntent.resolveActivity(activity.getPackageManager()) == null) {
            Toast.makeText(activity, R.string.error_no_camera, Toast.LENGTH_LONG).show();
            return;
        }

        File cameraImageFile;
        // SDUnmountedException extends IOException, so it has to be caught first to get its own
        // message.
        try {
            cameraImageFile = createCameraImageFile();
        } catch (SDUnmountedException e) {
            Toast.makeText(activity, R.string.error_sdcard_unmounted, Toast.LENGTH_LONG).show();
            LogUtils.error("Failed to take a photo!", e);
            return;
        } catch (IOException e) {
            Toast.makeText(activity, R.string.error_create_camera_file, Toast.LENGTH_LONG).show();
            LogUtils.error("Failed to take a photo!", e);
            return;
        }
        // The path is stored before launching because handleActivityResult reads it from this
        // field, not from the result intent. The camera writes to the EXTRA_OUTPUT file.
        cameraPhotoPath = cameraImageFile.getAbsolutePath();
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraImageFile));
        AirApplication.getInstance().setSessionExpired(true);
        activity.startActivityForResult(takePhotoIntent, REQ_CODE_TAKE_PHOTO);
    }

    /**
     * Custom intent to choose a photo from gallery
     */
    final void pickFromGallery() {
        final Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        intent.setType("image/*");
        // api11开始Intent有EXTRA_LOCAL_ONLY属性,代表打开的文件必须是本地文件
        if (Build.VERSION.SDK_INT >= 11) {
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        }
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Ensure that there's a gallery to choose the image
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            Toast.makeText(activity, R.string.error_no_gallery, Toast.LENGTH_LONG).show();
            return;
        }

        AirApplication.getInstance().setSessionExpired(true);
        activity.startActivityForResult(intent, REQ_CODE_PICK_PHOTO);
    }

    //Save the picked gif into the app files directory
    private void saveEditedGif(String gifPath) {
        try {
            // GIFs skip the editor. The picked file is handed to FileUtils.moveOrCopyFile with a
            // new <millis>_edited.gif path in the files directory, and that path then goes to
            // finishWithPhoto.
            File saveFile = createFileInFilesDir(System.currentTimeMillis() + EDITED_GIF_SUFFIX);
            FileUtils.moveOrCopyFile(gifPath, saveFile.getAbsolutePath());
            LogUtils.debugTagged("gifPhoto editedPhoto", saveFile.getAbsolutePath());
            finishWithPhoto(saveFile.getAbsolutePath());
        } catch (IOException e) {
            Toast.makeText(activity, R.string.error_create_temp_file, Toast.LENGTH_LONG).show();
            LogUtils.error("Failed to edit a photo!", e);
        }
    }

    //Notify callback with selected photo
    private void notifyCallback(String filePath) {
        // A null callback is allowed; the path is then dropped.
        if (callback != null) {
            callback.onResult(filePath);
        }
    }

    /**
     * Decode a scaled bitmap from a given file.
     */
    public static Bitmap decodeScaledBitmap(Context context, String filePath, int maxPx, int minPx) {
        // The target size is the screen size clamped into [minPx, maxPx] on each side. The max
        // check runs first, so minPx wins if it exceeds maxPx. For example, a 1080x1920 screen
        // with limits 1280 and 640 gives 1080x1280, px 1382400 and minSide 1080.
        int width = DisplayUtils.getScreenWidth(context);
        int height = DisplayUtils.getScreenHeight(context);
        if (width > maxPx) {
            width = maxPx;
        }
        if (height > maxPx) {
            height = maxPx;
        }
        if (width < minPx) {
            width = minPx;
        }
        if (height < minPx) {
            height = minPx;
        }
        // px is the target area and minSide the shorter target side; both are passed to
        // BitmapUtils.decodeBitmap.
        int px = width * height;
        int minSide = width <= height ? width : height;
        Bitmap bmp = BitmapUtils.decodeBitmap(filePath, minSide, px);
        if (bmp != null) {
            // The decoded bitmap is rotated by the angle BitmapUtils.readPictureDegree reads from
            // the file. A failed decode returns null.
            int degree = BitmapUtils.readPictureDegree(filePath);
            return BitmapUtils.rotateBitmap(bmp, degree);
        } else {
            return bmp;
        }
    }

    /**
     * Compress bitmap size to file size
     */
    public static File compressBitmapToFile(Bitmap bmp, String saveFilePath,
                                             int maxSizeKB, int quality) throws IOException {
        FileOutputStream fos = null;
        BufferedOutputStream bos;
        File saveFile = new File(saveFilePath);

        // Rewrites the same file until it is at most maxSizeKB. The first pass uses the given
        // quality at full size. Each later pass lowers quality by 5 and scales the previous bitmap
        // to 80% per side, truncated to int. For example, quality 80 with a 1280x960 bitmap: pass
        // 1 is quality 80 at 1280x960, pass 2 is 75 at 1024x768, pass 3 is 70 at 819x614.
        int curQuality = quality;
        int curScaleWidth = bmp.getWidth();
        int curScaleHeight = bmp.getHeight();
        long fileSize;
        do {
            try {
                fos = new FileOutputStream(saveFile);
                bos = new BufferedOutputStream(fos);

                // curQuality differs from quality from the second pass on, and that is when
                // rescaling starts.
                if (curQuality != quality) {
                    bmp = Bitmap.createScaledBitmap(bmp, curScaleWidth, curScaleHeight, true);
                }
                bmp.compress(Bitmap.CompressFormat.JPEG, curQuality, bos);
                bos.flush();
                bos.close();
                // fileSize is in bytes. The loop ends once fileSize/1024 is no more than
                // maxSizeKB; for example, 256000 bytes is 250.0 and passes a 250 limit.
                fileSize = saveFile.length();
            } finally {
                // Runs even when compress or flush throws, and the IOException still leaves the
                // method.
                CommonUtils.closeQuietly(fos);
            }

            curQuality -= 5;
            curScaleHeight *= 0.8;
            curScaleWidth *= 0.8;
        } while ((double) fileSize / 1024 > maxSizeKB);
        return saveFile;
    }

    /**
     * Callback for the selected photo file
     */
    public interface ResultCallback {
        /**
         * Receives an absolute file path, or whatever dest_file value a returned intent holds.
         */
        void onResult(String filePath);
    }

    // Subclassing IOException lets createCameraImageFile declare only IOException while takePhoto
    // still tells the unmounted case apart.
    public static class SDUnmountedException extends IOException {
        SDUnmountedException(String detailMessage) {
            super(detailMessage);
        }
    }

    /**
     * Handle activity result with no image view update
     *
     * @param requestCode request code
     * @param resultCode result code
     * @param data result data
     * @return whether this method handled request or not
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Requests handled by this selector
        if (requestCode != REQ_CODE_TAKE_PHOTO && requestCode != REQ_CODE_PICK_PHOTO
                && requestCode != REQ_CODE_EDIT_PHOTO && requestCode != REQ_CODE_DESCRIPTION) {
            // Returning false leaves other request codes to the caller.
            return false;
        }

        // RESULT_CANCELED returns quietly, and any other non-OK code is logged with a message for
        // that request. Both count as handled.
        if (resultCode != Activity.RESULT_OK) {
            if (resultCode == Activity.RESULT_CANCELED) {
                return true; //Do nothing
            }
            String errorMsg = "";
            switch (requestCode) {
                case REQ_CODE_TAKE_PHOTO:
                    errorMsg = "Take photo failed!";
                    break;
                case REQ_CODE_PICK_PHOTO:
                    errorMsg = "Choose from album failed!";
                    break;
                case REQ_CODE_EDIT_PHOTO:
                    errorMsg = "Crop failed!";
                    break;
                case REQ_CODE_DESCRIPTION:
                    errorMsg = "Add description failed!";
                    break;
                default:
                    break;
            }
            LogUtils.error(errorMsg);
            return true;
        }

        if (requestCode == REQ_CODE_TAKE_PHOTO) {
            // cameraPhotoPath is null unless takePhoto ran on this selector or the path was
            // restored from saveState.
            if (cameraPhotoPath == null) {
                Toast.makeText(activity, R.string.error_take_photo, Toast.LENGTH_LONG).show();
                LogUtils.error("mCameraPhotoPath is null!");
                return true;
            }
            // The scan adds the new camera file to the media store. CameraScanListener ignores its
            // completion, so editPhoto runs without waiting for the scan.
            MediaScannerConnection.scanFile(activity, new String[] {cameraPhotoPath}, null,
                    new CameraScanListener(this));
            editPhoto(cameraPhotoPath);
        }

        if (requestCode == REQ_CODE_PICK_PHOTO) {
            if (data == null || data.getData() == null) {
                Toast.makeText(activity, R.string.error_pick_photo, Toast.LENGTH_LONG).show();
                LogUtils.error("Failed to pick a photo! Result is null!");
            } else {
                // The URI is turned into a file path. A path ending in lowercase ".gif" is kept as
                // is; any other path goes to editPhoto.
                String filePath = UriUtils.getPath(activity, data.getData());
                if (filePath.endsWith(".gif")) { //Select a gif image
                    saveEditedGif(filePath);
                } else { //Select a normal image
                    editPhoto(filePath);
                }
            }
        }

        if (requestCode == REQ_CODE_EDIT_PHOTO) {
            // The editor's result carries the output path under dest_file, the same extra
            // editPhoto sent.
            finishWithPhoto(data.getStringExtra(EXTRA_DEST_FILE));
        }

        if (requestCode == REQ_CODE_DESCRIPTION) {
            // description is kept for getDescription and saveState. The callback gets dest_file
            // straight from this result, without the confirm option check.
            description = data.getStringExtra(EXTRA_DESCRIPTION);
            notifyCallback(data.getStringExtra(EXTRA_DEST_FILE));
        }
        return true;
    }

    /**
     * Open a crop activity to edit a photo
     *
     * @param filePath the source file path
     */
    public void editPhoto(String filePath) {
        File saveFile;
        try {
            // The output file is created before either branch, so both the direct compression and
            // the editor write to <millis>edited.jpg in the files directory.
            saveFile = createFileInFilesDir(System.currentTimeMillis() + EDITED_JPG_NAME);
            LogUtils.debugTagged("editedPhoto", saveFile.getAbsolutePath());
        } catch (IOException e) {
            Toast.makeText(activity, R.string.error_create_temp_file, Toast.LENGTH_LONG).show();
            LogUtils.error("Failed to edit a photo!", e);
            return;
        }

        //Without cropping, scale and compress directly; otherwise open the editor
        if (cropOptions == CROP_OPTION_NONE) {
            // Decodes at screen size clamped to 640 to 1280 per side, then compresses to JPEG
            // starting at quality 80 until the file is at most 250 KB.
            Bitmap scaledBitmap = decodeScaledBitmap(activity, filePath, 1280, 640);
            if (scaledBitmap == null) {
                Toast.makeText(activity, R.string.src_file_decode_error, Toast.LENGTH_LONG)
                        .show();
            } else {
                try {
                    compressBitmapToFile(scaledBitmap, saveFile.getAbsolutePath(), 250, 80);
                } catch (IOException e) {
                    // The path of a file that was not fully written is not passed on.
                    LogUtils.error("Failed to save the photo!", e);
                    return;
                }
                finishWithPhoto(saveFile.getAbsolutePath());
            }
        } else {
            // The editor gets the source, the output path and the crop option; its result comes
            // back as REQ_CODE_EDIT_PHOTO.
            Intent cropIntent = new Intent(activity, ImageEditActivity.class);
            cropIntent.putExtra("src_file", filePath);
            cropIntent.putExtra(EXTRA_DEST_FILE, saveFile.getAbsolutePath());
            cropIntent.putExtra("crop_option", cropOptions);
            activity.startActivityForResult(cropIntent, REQ_CODE_EDIT_PHOTO);
        }
    }

    private void finishWithPhoto(String photoFilePath) {
        // With CONFIRM_OPTION_ASK or CONFIRM_OPTION_ALWAYS, nothing is called here, so this step
        // delivers no path.
        if (confirmOptions == CONFIRM_OPTION_NONE) {
            notifyCallback(photoFilePath);
        }
    }

    /**
     * Handle activity result with image view update
     *
     * @param imageView ImageView to update when crop photo
     * @param requestCode request code
     * @param resultCode result code
     * @param data result data
     * @return whether this method handled request or not
     */
    public boolean handleActivityResultWithView(View imageView, int requestCode, int resultCode, Intent data) {
        // Requests handled by this selector
        if (requestCode != REQ_CODE_TAKE_PHOTO && requestCode != REQ_CODE_PICK_PHOTO
                && requestCode != REQ_CODE_EDIT_PHOTO && requestCode != REQ_CODE_DESCRIPTION) {
            // Uses the same request filtering and non-OK handling as handleActivityResult.
            return false;
        }

        if (resultCode != Activity.RESULT_OK) {
            if (resultCode == Activity.RESULT_CANCELED) {
                return true; //Do nothing
            }
            String errorMsg = "";
            switch (requestCode) {
                case REQ_CODE_TAKE_PHOTO:
                    errorMsg = "Take photo failed!";
                    break;
                case REQ_CODE_PICK_PHOTO:
                    errorMsg = "Choose from album failed!";
                    break;
                case REQ_CODE_EDIT_PHOTO:
                    errorMsg = "Crop failed!";
                    break;
                case REQ_CODE_DESCRIPTION:
                    errorMsg = "Add description failed!";
                    break;
                default:
                    break;
            }
            LogUtils.error(errorMsg);
            return true;
        }

        if (requestCode == REQ_CODE_TAKE_PHOTO) {
            if (cameraPhotoPath == null) {
                Toast.makeText(activity, R.string.error_take_photo, Toast.LENGTH_LONG).show();
                LogUtils.error("mCameraPhotoPath is null!");
                return true;
            }
            // Here the scan uses ImageScanListener, whose completion body is also empty.
            MediaScannerConnection.scanFile(activity, new String[] {cameraPhotoPath}, null,
                    new ImageScanListener(this));
            editPhoto(cameraPhotoPath);
        }

        if (requestCode == REQ_CODE_PICK_PHOTO) {
            if (data == null || data.getData() == null) {
                Toast.makeText(activity, R.string.error_pick_photo, Toast.LENGTH_LONG).show();
                LogUtils.error("Failed to pick a photo! Result is null!");
            } else {
                // Unlike handleActivityResult, there is no GIF branch: every picked image goes
                // through editPhoto.
                editPhoto(UriUtils.getPath(activity, data.getData()));
            }
        }

        if (requestCode == REQ_CODE_EDIT_PHOTO) {
            finishWithPhoto(data.getStringExtra(EXTRA_DEST_FILE));

            // The view is updated only when the result holds a non-empty mDestFilePath extra.
            // imageView must then be an ImageView for the cast.
            String mDestFilePath = data.getStringExtra("mDestFilePath");
            if (!TextUtils.isEmpty(mDestFilePath)) {
                ((ImageView) imageView).setImageURI(Uri.fromFile(new File(mDestFilePath)));
            }
        }

        if (requestCode == REQ_CODE_DESCRIPTION) {
            // Same as handleActivityResult: description is stored and dest_file goes to the
            // callback.
            description = data.getStringExtra(EXTRA_DESCRIPTION);
            notifyCallback(data.getStringExtra(EXTRA_DEST_FILE));
        }

        return true;
    }
}
