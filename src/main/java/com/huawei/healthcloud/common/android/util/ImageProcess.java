/*
 * Loads, downsamples, saves and deletes bitmap files in directories that
 * FilePathConstants.getDirectory resolves for a Type, and draws rounded or circular copies of
 * bitmaps. Most file decodes take two passes: a bounds-only decode with inJustDecodeBounds reads
 * the size, an inSampleSize is derived from it, and the full decode then runs with the same
 * Options. Save and delete report integer status codes matching ResultCode instead of throwing.
 * The rounded-corner variants first shrink their input through the in-memory thumbnail method and
 * then mask it with a SRC_IN draw.
 */
package com.huawei.healthcloud.common.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ThumbnailUtils;

import com.huawei.common.util.LogUtil;
import com.huawei.healthcloud.common.android.util.FilePathConstants.Type;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageProcess {
    /**
     * Upper bounds passed to getCompressImage by both getImage overloads; the width bound applies
     * to landscape or square images and the height bound to portrait ones.
     */
    private static final int MAX_HIGHT = 640;
    private static final int MAX_WIDTH = 810;
    private static final String TAG = "ImageProcess";

    /**
     * Shrinks an in-memory bitmap by re-encoding it as JPEG at quality 100 and decoding those
     * bytes with a sample size. size divides the width, quality divides the height, and the
     * smaller quotient wins. Returns null for a null bitmap and the input unchanged when either
     * divisor is not positive.
     */
    public static Bitmap getImageThumbnail(Bitmap bitmap, int size, int quality) {
        if (bitmap == null) {
            return null;
        }
        if (size <= 0 || quality <= 0) {
            return bitmap;
        }
        Options opts1 = new Options();
        opts1.inJustDecodeBounds = false;
        int h = bitmap.getHeight();
        int w = bitmap.getWidth();
        int be1 = w / size;
        int be2 = h / quality;
        // Example: 800x600 with size 100 and quality 100 gives 8 and 6, so 6 is kept; Android's
        // decoder may round this down to a power of two.
        if (be1 >= be2) {
            be1 = be2;
        }
        // A source smaller than the divisors gives 0, which is lifted to 1 so the decode keeps
        // full size.
        if (be1 <= 0) {
            be1 = 1;
        }
        opts1.inSampleSize = be1;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The round trip yields a new bitmap, or null if decoding fails, so the result can be
        // recycled without touching the input.
        bitmap.compress(CompressFormat.JPEG, 100, baos);
        return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, opts1);
    }

    /**
     * Writes bitmap into the Type's directory as fileName and returns a ResultCode value: 1 for a
     * null bitmap, 2 when no directory resolves, 3 when the file already exists, 4 on an
     * IOException while creating or writing, 0 otherwise. Existing files are never overwritten.
     */
    public static int saveImage(Context ctx, String fileName, Bitmap bitmap, Type type, CompressFormat fmt, int imgQuality) {
        int iReturn = 0;
        if (bitmap == null) {
            iReturn = 1;
        } else {
            String path = FilePathConstants.getDirectory(ctx, type);
            if (path == null) {
                iReturn = 2;
            } else {
                File dirFile = new File(path);
                if (!dirFile.exists()) {
                    // A failed mkdirs is only logged; execution continues, and a resulting write
                    // failure comes back through the IOException path.
                    if (!dirFile.mkdirs()) {
                        LogUtil.error(TAG, new String[]{"file.mkdirs fail"});
                    }
                }
                File file = new File(path + File.separator + fileName);
                if (file.exists()) {
                    iReturn = 3;
                } else {
                    // Quality outside 0..100, which Bitmap.compress rejects, falls back to 50.
                    if (imgQuality < 0 || imgQuality > 100) {
                        imgQuality = 50;
                    }
                    FileOutputStream out = null;
                    try {
                        // A false result means the file already exists; the FileOutputStream
                        // opened next still truncates and writes it.
                        if (!file.createNewFile()) {
                            LogUtil.error(TAG, new String[]{"createNewFile fail"});
                        }
                        out = new FileOutputStream(file);
                        bitmap.compress(fmt, imgQuality, out);
                        out.flush();
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e) {
                                LogUtil.error(TAG, new String[]{"saveImage(2)", e.getMessage()});
                            }
                        }
                    } catch (IOException e2) {
                        LogUtil.error(TAG, new String[]{"saveImage(1)", e2.getMessage()});
                        iReturn = 4;
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e22) {
                                LogUtil.error(TAG, new String[]{"saveImage(2)", e22.getMessage()});
                            }
                        }
                    } catch (Throwable th) {
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e222) {
                                LogUtil.error(TAG, new String[]{"saveImage(2)", e222.getMessage()});
                            }
                        }
                        throw th;
                    }
                }
            }
        }
        return iReturn;
    }

    /**
     * Saves as JPEG at quality 70 into the HEADIMAGE directory, with the same return codes as
     * saveImage.
     */
    public static int saveHeadImage(Context ctx, String fileName, Bitmap bitmap) {
        return saveImage(ctx, fileName, bitmap, Type.HEADIMAGE, CompressFormat.JPEG, 70);
    }

    /**
     * Removes fileName from the Type's directory. Returns 0 on success, 2 when no directory
     * resolves, 5 when the directory or the file is missing, and 6 when delete reports failure.
     */
    public static int deleteImage(Context ctx, String fileName, Type type) {
        int iReturn = 0;
        String path = FilePathConstants.getDirectory(ctx, type);
        if (path == null) {
            iReturn = 2;
        } else {
            File dirFile = new File(path);
            if (!dirFile.exists()) {
                iReturn = 5;
            } else {
                File file = new File(path + File.separator + fileName);
                if (!file.exists()) {
                    iReturn = 5;
                } else if (!file.delete()) {
                    iReturn = 6;
                }
            }
        }
        return iReturn;
    }

    public static Bitmap getImage(Context context, String fileName, Type type) {
        Bitmap bitmap = null;
        String path = FilePathConstants.getDirectory(context, type);
        if (path != null) {
            // A missing file gives null; an existing one is decoded and downsampled toward 810x640
            // by getCompressImage.
            File file = new File(path + File.separator, fileName);
            if (file.exists()) {
                bitmap = getCompressImage(file.getAbsolutePath(), MAX_WIDTH, MAX_HIGHT);
            }
        }
        return bitmap;
    }

    public static Bitmap getImage(Context context, String filePath) {
        Bitmap bitmap = null;
        File file = new File(filePath);
        if (file.exists()) {
            // Uses the same 810x640 limits as the Type-based overload, but takes the path as
            // given.
            bitmap = getCompressImage(file.getAbsolutePath(), MAX_WIDTH, MAX_HIGHT);
        }
        return bitmap;
    }

    /**
     * Centre-crops to exactly width x height through the private file-based getImageThumbnail;
     * returns null when no directory resolves.
     */
    public static Bitmap getThumbnailImage(Context ctx, String fileName, Type type, int width, int height) {
        String path = FilePathConstants.getDirectory(ctx, type);
        if (path == null) {
            return null;
        }
        return getImageThumbnail(path + File.separator + fileName, width, height);
    }

    /**
     * Resolves the Type directory and delegates; returns null when no directory resolves.
     */
    public static Bitmap getThumbnailImage(Context ctx, String fileName, Type type, int ratio) {
        String path = FilePathConstants.getDirectory(ctx, type);
        if (path == null) {
            return null;
        }
        return getThumbnailImage(path + File.separator + fileName, ratio);
    }

    private static Bitmap getThumbnailImage(String filePath, int radio) {
        Bitmap bitmap = null;
        if (new File(filePath).exists()) {
            int height;
            Options opts = new Options();
            opts.inJustDecodeBounds = true;
            Bitmap bm = BitmapFactory.decodeFile(filePath, opts);
            opts.inJustDecodeBounds = false;
            // Example: a 1000x150 image reaches the 200 px threshold by its width, so it decodes
            // at sample size 2, about 500x75; a 150x150 image stays at 1.
            if (opts.outWidth >= 200 || opts.outHeight >= 200) {
                height = (int) (((float) opts.outHeight) / ((float) radio));
                if (height <= 0) {
                    height = 1;
                }
                opts.inSampleSize = 2;
            } else {
                opts.inSampleSize = 1;
            }
            // a bounds-only decode normally yields no bitmap; release one if it did
            if (bm == null || bm.isRecycled()) {
                bitmap = bm;
            } else {
                bm.recycle();
            }
            // An OutOfMemoryError is logged at debug level rather than thrown, which leaves bitmap
            // as it was set above.
            try {
                bitmap = BitmapFactory.decodeFile(filePath, opts);
            } catch (OutOfMemoryError e) {
                LogUtil.debug(TAG, new String[]{"OutOfMemoryError e : " + e.getMessage()});
            }
        }
        return bitmap;
    }

    /**
     * Precondition: w and h are non-zero, since they divide the source dimensions.
     */
    private static Bitmap getImageThumbnail(String imageFilePath, int w, int h) {
        if (!new File(imageFilePath).exists()) {
            return null;
        }
        Options opts = new Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFilePath, opts);
        opts.inJustDecodeBounds = false;
        int height = opts.outHeight;
        // Sample size is the smaller of the two ratios and at least 1. Example: 1200x900 to
        // 100x100 gives 12 and 9, so 9 is used.
        int be1 = opts.outWidth / w;
        int be2 = height / h;
        if (be1 >= be2) {
            be1 = be2;
        }
        if (be1 <= 0) {
            be1 = 1;
        }
        opts.inSampleSize = be1;
        // extractThumbnail scales and centre-crops the decoded bitmap to exactly w x h.
        return ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(imageFilePath, opts), w, h, 2);
    }

    /**
     * Returns null when the thumbnail step yields null, and that includes a null input.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
        // The source is only reduced by a factor derived from 100x100, not resized to 100x100, so
        // the output size still depends on the input.
        Bitmap thumbnail = getImageThumbnail(bitmap, 100, 100);
        if (thumbnail == null) {
            return null;
        }
        // The output has an alpha channel, so the corners outside the rounded rectangle stay
        // transparent.
        Bitmap output = Bitmap.createBitmap(thumbnail.getWidth(), thumbnail.getHeight(), Config.ARGB_4444);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, thumbnail.getWidth(), thumbnail.getHeight());
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        // Clears the canvas to transparent and paints the rounded rectangle as a mask; with SRC_IN
        // the thumbnail then lands only where that mask has alpha.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(-12434878);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
        canvas.drawBitmap(thumbnail, rect, rect, paint);
        // The thumbnail is a private copy from the JPEG round trip, so recycling it frees memory
        // without affecting the caller's bitmap.
        if (!thumbnail.isRecycled()) {
            thumbnail.recycle();
        }
        return output;
    }

    /**
     * Precondition: bitmap is non-null. The output is an ARGB_8888 square whose side is the
     * shorter source side, with a circle of radius half that side.
     */
    public static Bitmap getRoundBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float roundPx;
        float left;
        float top;
        float right;
        float bottom;
        Rect dstRect;
        // crop the centred square of the source and draw it as a circle
        if (width <= height) {
            // For portrait or square sources the square starts at the top edge; for example,
            // 200x300 gives src (0,0,200,200).
            roundPx = ((float) width) / 2.0f;
            left = 0.0f;
            top = 0.0f;
            right = (float) width;
            bottom = (float) width;
            dstRect = new Rect((int) 0.0f, (int) 0.0f, width, width);
        } else {
            roundPx = ((float) height) / 2.0f;
            // Example: 300x200 gives left 50 and right 250, so src (50,0,250,200) maps onto dst
            // (0,0,200,200) with radius 100.
            left = ((float) (width - height)) / 2.0f;
            top = 0.0f;
            right = ((float) width) - left;
            bottom = (float) height;
            dstRect = new Rect((int) 0.0f, (int) 0.0f, height, height);
            // width now holds the square side, so the output bitmap below is side x side.
            width = height;
        }
        Bitmap output = Bitmap.createBitmap(width, width, Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
        RectF rectF = new RectF(dstRect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(-12434878);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
        // The source is drawn unscaled from src and, unlike in the rounded-corner variants, is not
        // recycled, because it belongs to the caller.
        canvas.drawBitmap(bitmap, src, dstRect, paint);
        return output;
    }

    /**
     * Same as getRoundedCornerBitmap, plus a 2 px white outline on top.
     */
    public static Bitmap getRoundedCornerBitmapWithStroke(Bitmap bitmap, float roundPx) {
        Bitmap thumbnail = getImageThumbnail(bitmap, 100, 100);
        if (thumbnail == null) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(thumbnail.getWidth(), thumbnail.getHeight(), Config.ARGB_4444);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, thumbnail.getWidth(), thumbnail.getHeight());
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(-12434878);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
        canvas.drawBitmap(thumbnail, rect, rect, paint);
        // In the second pass a stroke-only paint with SRC_OVER draws the outline over the masked
        // image instead of being clipped by it.
        paint.setColor(-1);
        paint.setStrokeWidth(2.0f);
        paint.setStyle(Style.STROKE);
        paint.setXfermode(new PorterDuffXfermode(Mode.SRC_OVER));
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        if (!thumbnail.isRecycled()) {
            thumbnail.recycle();
        }
        return output;
    }

    /**
     * Reads only the header. A missing or undecodable file leaves the out dimensions non-positive,
     * so it counts as not an image.
     */
    public static boolean isImageFile(String filePath) {
        Options opts = new Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opts);
        if (opts.outHeight <= 0 || opts.outWidth <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Downsamples by the longer side, only when that side exceeds its limit: width/maxWidth for
     * landscape or square, height/maxHeight for portrait. For example, 3000x2000 with 810x640
     * gives 3, and so does 1000x2000. A missing or unreadable file leaves the sample size at 1,
     * and the final decode returns null.
     */
    public static Bitmap getCompressImage(String filePath, int maxWidth, int maxHeight) {
        Options opts = new Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opts);
        int width = opts.outWidth;
        int height = opts.outHeight;
        int inSampleSize = 1;
        if (width >= height && width > maxWidth) {
            inSampleSize = width / maxWidth;
        } else if (width < height && height > maxHeight) {
            inSampleSize = height / maxHeight;
        }
        if (inSampleSize <= 0) {
            inSampleSize = 1;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = inSampleSize;
        return BitmapFactory.decodeFile(filePath, opts);
    }

    /**
     * Status values returned by saveImage and deleteImage; 2 is returned whenever
     * FilePathConstants.getDirectory yields null.
     */
    public static final class ResultCode {
        public static final int FAIL_BITMAP_IS_NULL = 1;
        public static final int FAIL_CONTEXT_IS_NULL = 2;
        public static final int FAIL_DELETE = 6;
        public static final int FAIL_FILE_EXIT = 3;
        public static final int FAIL_FILE_NOT_EXIT = 5;
        public static final int FAIL_SAVE = 4;
        public static final int SUCCESS = 0;
    }
}
