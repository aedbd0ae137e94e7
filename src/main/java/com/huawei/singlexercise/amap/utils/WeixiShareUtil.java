/*
 * Returns a constant Weixin app id that ignores its context, and encodes bitmaps as PNG byte
 * arrays.
 */
package com.huawei.singlexercise.amap.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;

import java.io.ByteArrayOutputStream;

public class WeixiShareUtil {
	
	public static final String APP_ID = "YOUR_WEIXIN_APP_ID";
	
	public static String getWeixinAppId(Context context) {
		return APP_ID;
	}
	
	public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle)
    {
		// PNG is lossless, so the quality of 100 has no effect. The bitmap is recycled after
		// compression only when needRecycle is true, and the bytes are captured before the stream
		// is closed.
		ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(CompressFormat.PNG, 100, output);
        if (needRecycle)
        {
            bmp.recycle();
        }
        
        byte[] result = output.toByteArray();
        
        try
        {
            output.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        return result;
    }

}
