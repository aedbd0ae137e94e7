/*
 * Prepares bitmaps and an app id for sharing. Images can be turned into PNG bytes, downsampled on
 * decode toward 480 by 800, or reduced to a thumbnail whose encoded size aims to stay under 27648
 * bytes. The thumbnail path first resizes the image so its longer side is 600 px. It then
 * binary-searches the JPEG quality through the private bmpToByteArray overload. The app id
 * constant is handed out only after ConfigUtil.decrypt.
 */
package com.huawei.healthcloud.cardui.amap.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import com.huawei.common.util.ConfigUtil;
import com.huawei.common.util.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * weixin SDK工具类
 *
 */
public class WeixiShareUtil {
    private static final String TAG = "WeixiShareUtil";

    private static final String WEI_APP_ID1 = "6CC9ACE6759CA35452D7B203E4D";

    public static final String APP_ID = "6CC9ACE6759CA35452D7B203E4DDFABDp5oZFx5/4oahlQ3PTgIR4bEUvdntetGo8B9gTuWwQ3GMspuGDCqUtKsDrwQdCurz";

    private static final int THUMB_MAX_SIZE = 600;

    private static final int THUMB_MIN_SIZE = 150;

    private static final int THUMB_RATIO = 4;

    private static final int MAX_SIZE_THUMB = 27648;

    private static final int MIN_QUALITY_GAP = 10;

    private static final int DEFAULT_QUALITY = 100;

    /**
     * @param bmp bitmap
     * @return byte[]
     */
    public static byte[] bmpToByteArray(Bitmap bmp) {
        // PNG is lossless, so the quality argument 100 has no effect. The input bitmap is recycled
        // right after compressing, so callers must not draw or reuse it afterwards.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        bmp.recycle();
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (IOException e) {
            LogUtil.error(true, TAG, "IOException e = " + e.getMessage());
        }
        return result;
    }

    /**
     *
     * @param context context
     * @return app id
     */
    public static String getWeixinAppId(Context context) {
        // The constant is decrypted again on every call; the result is not cached.
        return ConfigUtil.decrypt(context, APP_ID);
    }

    /**
     *
     * @param srcPath srcPath
     * @return bitmap
     */
    public static Bitmap scaleToBitmap(Bitmap srcPath) {
        // The bitmap is JPEG-encoded into memory so BitmapFactory can first read its bounds and
        // then decode a downsampled copy. The source bitmap itself is not recycled.
        ByteArrayOutputStream bytearray = new ByteArrayOutputStream();
        srcPath.compress(Bitmap.CompressFormat.JPEG,
                100, bytearray);
        ByteArrayInputStream buffer = new ByteArrayInputStream(
                bytearray.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this pass only fills outWidth and outHeight. It consumes
        // the first stream, which is why a second stream is built for the real decode.
        BitmapFactory.decodeStream(buffer, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int width = newOpts.outWidth;
        int height = newOpts.outHeight; // 想要缩放的目标尺寸
        float sizeW = 480f;
        float sizeH = 800f;
        int widthBoth = 1;
        // Landscape images wider than 480 and portrait images taller than 800 get the truncated
        // ratio as the sample size, e.g. 1920x1080 gives 1920 / 480 = 4. Square and smaller images
        // keep 1.
        if (width > height && width > sizeW) {
            widthBoth = (int) (newOpts.outWidth / sizeW);
        } else {
            if (width < height && height > sizeH) {
                widthBoth = (int) (newOpts.outHeight / sizeH);
            }
        }
        if (widthBoth <= 0) {
            widthBoth = 1;
        }
        newOpts.inSampleSize = widthBoth; // 设置缩放比例
        // RGB_565 uses two bytes per pixel and has no alpha channel.
        newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
        ByteArrayInputStream buffer1 = new ByteArrayInputStream(
                bytearray.toByteArray());
        return BitmapFactory.decodeStream(buffer1, null, newOpts);
    }

    /**
     * Compresses a thumbnail of the bitmap, searching for the quality that keeps it under MAX_SIZE_THUMB.
     *
     * @param bmp bitmap
     */
    public static byte[] getByteArrayOfThumbBmp(Bitmap bmp) {
        byte[] thumbData = null;
        int quality = DEFAULT_QUALITY;
        int minQuality = 0;
        int maxQuality = DEFAULT_QUALITY;

        Bitmap thumbBmp = extractMaxThumbNail(bmp);
        if (thumbBmp != null) {
            // The first try at quality 100 uses PNG and is kept if it is under 27648 bytes. After
            // that, each over-limit result lowers the ceiling and each under-limit one raises the
            // floor, halving the gap until it is 10 or less. The last under-limit result is then
            // returned. Trace: 100 is too big, 50 fits, 75 is too big, 63 fits. 69 is encoded, but
            // the gap 69 - 63 = 6 stops the loop and the 63 result is returned. If no attempt
            // fits, null is returned.
            int i = 0;
            byte[] preThumbData = null;
            while (true) {
                i++;
                thumbData = bmpToByteArray(thumbBmp, quality);
                if (i == 1) {
                    if (thumbData.length < MAX_SIZE_THUMB) {
                        break;
                    }
                }

                if (quality - minQuality <= MIN_QUALITY_GAP) {
                    thumbData = preThumbData;
                    break;
                }
                if (thumbData.length >= MAX_SIZE_THUMB) {
                    maxQuality = quality;
                    quality -= (quality - minQuality) / 2;
                } else {
                    preThumbData = thumbData;
                    minQuality = quality;
                    quality += (maxQuality - quality) / 2;
                }
            }
            // The caller's bitmap is recycled only when a thumbnail was produced; thumbBmp is not
            // recycled here.
            bmp.recycle();
        } else {
            LogUtil.error(true, TAG, "getByteArrayOfThumbBmp() "
                    + "thumbBmp =null");
        }
        return thumbData;
    }

    private static byte[] bmpToByteArray(Bitmap bmp, int quality) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        Bitmap.CompressFormat format;
        // Exactly 100 selects PNG, so the first search step is PNG and every later step is JPEG.
        // Unlike the public overload, this one does not recycle the bitmap, so the search can
        // encode the same thumbnail repeatedly.
        if (quality == DEFAULT_QUALITY) {
            format = Bitmap.CompressFormat.PNG;
        } else {
            format = Bitmap.CompressFormat.JPEG;
        }
        bmp.compress(format, quality, output);
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (IOException e) {
            LogUtil.error(true, TAG, "bmpToByteArray()", e.getMessage());
        }
        return result;
    }

    /**
     * @param bmp
     * @return Bitmap
     */
    private static Bitmap extractMaxThumbNail(Bitmap bmp) {
        if (bmp == null) {
            LogUtil.error(true, TAG, "extractMaxThumbNail() bmp == null!: ");
            return null;
        }
        Bitmap thumbBmp;
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        LogUtil.info(true, TAG, "extractMaxThumbNail() original width : "
                + width + "   original height : " + height);
        double bi;
        // The longer side is scaled to 600 px, up or down. For 1200x900, bi = 2 and the result is
        // 600x450; for 300x200, bi = 0.5 and the result is 600x400. Only when the longer side is
        // at most 150 px (bi * 4 <= 1) does bi become 1, leaving the size unchanged.
        if (height > width) {
            bi = (height * 1.0d) / THUMB_MAX_SIZE;

            if ((bi * THUMB_RATIO) <= 1) {
                bi = 1;
            }
            int imageWidth = (int) (width / bi);
            int imageHeight = (int) (height / bi);
            thumbBmp = ThumbnailUtils.extractThumbnail(bmp, imageWidth,
                    imageHeight);
        } else {
            // height<=width
            bi = (width * 1.0d) / THUMB_MAX_SIZE;
            if ((bi * THUMB_RATIO) <= 1) {
                bi = 1;
            }
            int imageWidth = (int) (width / bi);
            int imageHeight = (int) (height / bi);
            thumbBmp = ThumbnailUtils.extractThumbnail(bmp, imageWidth, imageHeight);
        }
        return thumbBmp;
    }
}
