/*
 * Static Android UI helpers: styled short toasts, starting an activity for a result with a bundle,
 * reading the status bar height, checking the device locale for Chinese, and building a
 * pressed/selected state drawable from a bitmap. The methods share no state. Each toast method
 * creates a new Toast whose whole view is a TextView. Most methods log and return quietly when
 * given a null context or missing resources.
 */
package com.huawei.healthcloud.common.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;

import com.huawei.common.util.LogUtil;
import com.huawei.healthcloud.common.android.R;

public class UiCommonUtil {
    private static final String TAG = "UiCommonUtil";
    private static final float TOAST_TEXT_SIZE = 12.0F;
    private static final String LANGUAGE_CHINESE = "zh";
    private static final String LANGUAGE_COUNTRY_CHINESE = "cn";
    private static final String LANGUAGE_COUNTRY_HONGKONG = "hk";
    private static final String LANGUAGE_COUNTRY_TAIWAN = "tw";

    public UiCommonUtil() {
    }

    /**
     * Shows promptResault as a short centered toast with white text on the common toast frame
     * background; a null context or null resources only logs and shows nothing.
     */
    public static void toastPrompt(Context context, String promptResault) {
        if (context == null) {
            LogUtil.debug("UiCommonUtil", new String[]{"toastPrompt context is null"});
        } else {
            Resources resources = context.getResources();
            if (resources == null) {
                LogUtil.debug("UiCommonUtil", new String[]{"toastPrompt context.getResources() is null"});
            } else {
                Toast toast = new Toast(context);
                TextView txtView = new TextView(context);
                txtView.setBackgroundResource(R.drawable.common_ui_toast_frame_emui);
                txtView.setTextColor(resources.getColor(R.color.common_ui_text_white));
                // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the 12 is in density-independent
                // pixels and scales with screen density.
                txtView.setTextSize(1, 12.0F);
                txtView.setText(promptResault);
                // 17 is Gravity.CENTER, centering the text both horizontally and vertically.
                txtView.setGravity(17);
                toast.setView(txtView);
                // 0 is Toast.LENGTH_SHORT.
                toast.setDuration(0);
                toast.show();
                LogUtil.debug("UiCommonUtil", new String[]{"toastPrompt toast is showing"});
            }
        }
    }

    /**
     * Same toast as the String overload, but the text comes from a string resource id; an unknown
     * id makes getString throw Resources.NotFoundException, which is not caught here.
     */
    public static void toastPrompt(Context context, int nPromptResId) {
        if (context == null) {
            LogUtil.debug("UiCommonUtil", new String[]{"toastPrompt context is null"});
        } else {
            Resources resources = context.getResources();
            if (resources == null) {
                LogUtil.debug("UiCommonUtil", new String[]{"toastPrompt context.getResources() is null"});
            } else {
                Toast toast = new Toast(context);
                TextView txtView = new TextView(context);
                txtView.setBackgroundResource(R.drawable.common_ui_toast_frame_emui);
                txtView.setTextColor(resources.getColor(R.color.common_ui_text_white));
                txtView.setTextSize(1, 12.0F);
                txtView.setText(resources.getString(nPromptResId));
                txtView.setGravity(17);
                toast.setView(txtView);
                toast.setDuration(0);
                toast.show();
                LogUtil.debug("UiCommonUtil", new String[]{"toastPrompt toast is showing"});
            }
        }
    }

    /**
     * Builds a toast styled the same way as toastPrompt, with the same background, color and size,
     * and logs under the toastPrompt messages.
     */
    public static void toastWarning(Context context, String warningResault) {
        if (context == null) {
            LogUtil.debug("UiCommonUtil", new String[]{"toastPrompt context is null"});
        } else {
            Resources resources = context.getResources();
            if (resources == null) {
                LogUtil.debug("UiCommonUtil", new String[]{"toastPrompt context.getResources() is null"});
            } else {
                Toast toast = new Toast(context);
                TextView txtView = new TextView(context);
                txtView.setBackgroundResource(R.drawable.common_ui_toast_frame_emui);
                txtView.setTextColor(resources.getColor(R.color.common_ui_text_white));
                txtView.setTextSize(1, 12.0F);
                txtView.setText(warningResault);
                txtView.setGravity(17);
                toast.setView(txtView);
                toast.setDuration(0);
                toast.show();
                LogUtil.debug("UiCommonUtil", new String[]{"toastPrompt toast is showing"});
            }
        }
    }

    /**
     * Wraps bundle under the extra key STARTACTIVITY_EXTRA_BUNDLE, so the started activity must
     * read it with that key. The result comes back to activity.onActivityResult with requestCode.
     */
    public static void creatNewActivity(Activity activity, Class<? extends Activity> clz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(activity, clz);
        intent.putExtra("STARTACTIVITY_EXTRA_BUNDLE", bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Gets the status bar height in pixels by reflecting on the platform's internal dimension
     * resource class for the status_bar_height id and resolving that id through the context's
     * resources. Any failure, including a null context or a platform without that field, is logged
     * and yields 0, so callers should treat 0 as unknown.
     */
    public static int getStatusBarHeight(Context context) {
        int nStatusBarHeight = 0;

        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            // The field is static, so this instance only serves as the receiver for field.get.
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int nResId = Integer.parseInt(field.get(obj).toString());
            nStatusBarHeight = context.getResources().getDimensionPixelSize(nResId);
        } catch (RuntimeException e) {
            LogUtil.logError(true, "UiCommonUtil", new String[]{"getStatusBarHeight()", e.getMessage()});
        } catch (Exception e) {
            LogUtil.logError(true, "UiCommonUtil", new String[]{"getStatusBarHeight()", e.getMessage()});
        }

        return nStatusBarHeight;
    }

    /**
     * Returns true only for language zh with country cn, hk or tw, compared case-insensitively.
     * For example, zh_TW gives true, while zh_SG or en_CN give false, and a null context gives
     * false.
     */
    public static boolean isChinese(Context context) {
        boolean bChinese = false;
        if (context != null) {
            Configuration configuration = context.getResources().getConfiguration();
            String country = configuration.locale.getCountry();
            String language = configuration.locale.getLanguage();
            LogUtil.debug("UiCommonUtil", new String[]{"isChinese() country = ", country, ", language = ", language});
            if (!"zh".equalsIgnoreCase(language) || !"cn".equalsIgnoreCase(country) && !"hk".equalsIgnoreCase(country) && !"tw".equalsIgnoreCase(country)) {
                LogUtil.debug("UiCommonUtil", new String[]{"isChinese() false"});
            } else {
                bChinese = true;
                LogUtil.debug("UiCommonUtil", new String[]{"isChinese() true"});
            }
        }

        return bChinese;
    }

    /**
     * Narrower than isChinese: only zh with country cn counts, so zh_HK and zh_TW give false.
     */
    public static boolean isChineseSimplified(Context context) {
        boolean bChineseSimplified = false;
        if (context != null) {
            Configuration configuration = context.getResources().getConfiguration();
            String country = configuration.locale.getCountry();
            String language = configuration.locale.getLanguage();
            LogUtil.debug("UiCommonUtil", new String[]{"isChineseSimplified() country = ", country, ", language = ", language});
            if ("zh".equalsIgnoreCase(language) && "cn".equalsIgnoreCase(country)) {
                bChineseSimplified = true;
                LogUtil.debug("UiCommonUtil", new String[]{"isChineseSimplified() true"});
            } else {
                LogUtil.debug("UiCommonUtil", new String[]{"isChineseSimplified() false"});
            }
        }

        return bChineseSimplified;
    }

    /**
     * Builds a selector that shows a darkened copy of the bitmap in the pressed and selected
     * states and the original in the enabled state. Anything other than a BitmapDrawable logs an
     * error and returns null, so callers must check the result.
     */
    public static StateListDrawable getStateListDrawable(Drawable srcDrawable, Resources resources) {
        StateListDrawable stateListDrawable;
        if (srcDrawable instanceof BitmapDrawable) {
            stateListDrawable = new StateListDrawable();
            Bitmap srcBitmap = ((BitmapDrawable) srcDrawable).getBitmap();
            // The darkened copy is drawn into a new ARGB_8888 bitmap of the same size, leaving the
            // source bitmap untouched.
            Bitmap bitmap = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            ColorMatrix colorMatrix = new ColorMatrix();
            // The matrix keeps each channel and alpha but adds -67 to red, green and blue, clamped
            // to 0..255; a pixel of (200, 120, 40) becomes (133, 53, 0).
            colorMatrix.set(new float[]{1.0F, 0.0F, 0.0F, 0.0F, -67.0F, 0.0F, 1.0F, 0.0F, 0.0F, -67.0F, 0.0F, 0.0F, 1.0F, 0.0F, -67.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F});
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(srcBitmap, 0.0F, 0.0F, paint);
            BitmapDrawable bmpDrawable = new BitmapDrawable(resources, bitmap);
            // StateListDrawable picks the first entry whose states match, so pressed and selected
            // must come before enabled; otherwise an enabled, pressed view would show the plain
            // image. A disabled view that is neither pressed nor selected matches no entry.
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, bmpDrawable);
            stateListDrawable.addState(new int[]{android.R.attr.state_selected}, bmpDrawable);
            stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, srcDrawable);
        } else {
            LogUtil.error("UiCommonUtil", new String[]{"getStateListDrawable instanceof BitmapDrawable fail"});
            stateListDrawable = null;
        }

        return stateListDrawable;
    }
}
