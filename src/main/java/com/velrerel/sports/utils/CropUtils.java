/*
 * Starts the system gallery picker, camera and crop screens for one Activity and tags each with
 * its own request code, so that activity's onActivityResult can tell the results apart. Both
 * startPhoto methods first build an output file under imageDirPath, which init sets, and store its
 * Uri in currentPhoto so the photo can be found after the camera returns. Every launcher catches
 * ActivityNotFoundException and shows a short toast instead of crashing.
 */
package com.velrerel.sports.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.velrerel.sports.App;

import java.io.File;
import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CropUtils {
    public static final int REQUEST_CODE_CAMERA = 2001;
    public static final int REQUEST_CODE_CHOOSEPIC = 2002;
    public static final int REQUEST_CROP_IMAGE = 2005;
    private Activity activity;
    private boolean imageFile;
    private SoftReference<Bitmap> bitmap;
    private String imageDirPath;// 图片路径
    private String fileName;
    /**
     * Set by each startPhoto call and overwritten by the next one; it is the location the camera
     * was asked to write to.
     */
    public Uri currentPhoto;// 拍照图片路径

    public CropUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * Must run before startPhoto: without it imageDirPath is null, and the photo file name is
     * resolved on its own rather than under the app's image workspace.
     */
    public void init() {
        imageDirPath = App.getInstance().getWorkspaceImage().getAbsolutePath();
    }

    public void startTakeGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        try {
            activity.startActivityForResult(intent, REQUEST_CODE_CHOOSEPIC);
        } catch (ActivityNotFoundException e) {
            toast("未找到系统相册");
            e.printStackTrace();
        }
    }

    public void startPhoto() {
        Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent1.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            currentPhoto = FileProvider.getUriForFile(activity, "com.sport.fileprovider",
                    new File(imageDirPath, createPhotoNameByTime()));
        } else {
            File file = new File(imageDirPath, createPhotoNameByTime());
            currentPhoto = Uri.fromFile(file);
        }
        intent1.putExtra(MediaStore.EXTRA_OUTPUT, currentPhoto);
        intent1.putExtra("return-data", true);

        try {
            activity.startActivityForResult(intent1, REQUEST_CODE_CAMERA);
        } catch (ActivityNotFoundException e) {
            toast("系统不支持拍摄照片");
            e.printStackTrace();
        }
    }


    /**
     * Same as startPhoto() but with a caller-chosen file name, so repeated calls with one name
     * reuse the same file.
     */
    public void startPhoto(String fileName) {
        Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent1.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            currentPhoto = FileProvider.getUriForFile(activity, "com.sport.fileprovider",
                    new File(imageDirPath, fileName));
        } else {
            File file = new File(imageDirPath, fileName);
            currentPhoto = Uri.fromFile(file);
        }
        intent1.putExtra(MediaStore.EXTRA_OUTPUT, currentPhoto);
        intent1.putExtra("return-data", true);
        try {
            activity.startActivityForResult(intent1, REQUEST_CODE_CAMERA);
        } catch (ActivityNotFoundException e) {
            toast("系统不支持拍摄照片");
            e.printStackTrace();
        }
    }

    public void startPhotoZoom(Uri uri) {
        // Asks for a square crop scaled to 320 by 320 pixels and, through return-data, for the
        // cropped bitmap in the result Intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
        try {
            activity.startActivityForResult(intent, REQUEST_CROP_IMAGE);
        } catch (ActivityNotFoundException e) {
            toast("未找到图片裁剪页面");
            e.printStackTrace();
        }
    }


    /**
     * Names are fourteen digits from year to second plus .png, so two photos taken in the same
     * second get the same name.
     */
    public String createPhotoNameByTime() {
        /**
         * 根据当前时间生成图片名称
         */
        Calendar cal = Calendar.getInstance();
        Date date = cal.getTime();

        String pattern = "yyyyMMddHHmmss";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());

        return sdf.format(date) + ".png";
    }

    private void toast(String s) {
        Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
    }
}
