package com.huawei.bone.sns.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.huawei.bone.social.util.CircleTransform;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shapes portrait pictures: the avatar is cut to a circle, and a picture file can be turned upright.
 */
public final class BitmapUtil {

    private BitmapUtil() {
    }

    public static Bitmap getAvatarBitmap(Bitmap bitmap) {
        return bitmap == null ? null : new CircleTransform().transform(bitmap.copy(Bitmap.Config.ARGB_8888, false));
    }

    /**
     * Turns the picture file upright by its EXIF orientation, plus the given degrees, and writes it
     * back. A file that cannot be read is left alone.
     */
    public static void rotateImage(String path, int degrees) {
        int rotate = degrees;
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate += 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate += 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate += 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            return;
        }
        if (rotate % 360 == 0) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        try {
            FileOutputStream out = new FileOutputStream(path);
            rotated.compress(Bitmap.CompressFormat.JPEG, 95, out);
            out.close();
        } catch (IOException e) {
            return;
        }
    }
}
