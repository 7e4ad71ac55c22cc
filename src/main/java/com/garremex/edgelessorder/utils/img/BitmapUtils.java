/*
 * Renders a view into a bitmap, and stores a bitmap as a PNG in the shared image collection
 * through MediaStore.
 */
package com.garremex.edgelessorder.utils.img;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.OutputStream;

public class BitmapUtils {

    /**
     * Draws the laid-out view into a new bitmap of the given size.
     */
    public static Bitmap generateImageFromView(View view, int width, int height) {
        // ARGB_8888 takes 4 bytes per pixel; for example 1080×1920 needs 8,294,400 bytes. The view
        // draws at its current layout, so it should already be measured and laid out.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Saves the bitmap as a PNG in the gallery's Pictures; true when it was written.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        // The name comes from the current time in milliseconds, so each save makes a new entry.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "qrcode_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // RELATIVE_PATH only exists from Android 10; on older versions MediaStore chooses
            // where the file goes.
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        Uri uri = null;
        try {
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return false;
            }
            OutputStream out = resolver.openOutputStream(uri);
            if (out == null) {
                // Deletes the row that was just inserted so no empty image entry is left behind.
                resolver.delete(uri, null, null);
                return false;
            }
            // PNG is lossless, so the quality value of 100 has no effect. A false result is
            // returned, but the row is kept.
            boolean ok = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return ok;
        } catch (Exception e) {
            e.printStackTrace();
            if (uri != null) {
                // A failure after the insert removes the partly written entry.
                resolver.delete(uri, null, null);
            }
            return false;
        }
    }
}
