package com.velrerel.sports.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class BitmapUtils {

    /**
     * Re-encodes the picture in the same file, synchronously. The image is scaled down by powers
     * of two until its longer side fits maxSize (0 keeps the size). A ".png" file stays PNG
     * (lossless, quality has no effect); anything else is written as JPEG at the given quality
     * (0-100). A file that does not decode is left as it is.
     */
    public static void compress(File file, int maxSize, int quality) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int sampleSize = 1;
        if (maxSize > 0) {
            while (Math.max(options.outWidth, options.outHeight) / sampleSize > maxSize) {
                sampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            return;
        }
        Bitmap.CompressFormat format = file.getName().toLowerCase(Locale.ROOT).endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        // Encoded in memory first, so a failed encode does not truncate the original file.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        boolean encoded = bitmap.compress(format, quality, bytes);
        bitmap.recycle();
        if (!encoded) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bytes.writeTo(out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
