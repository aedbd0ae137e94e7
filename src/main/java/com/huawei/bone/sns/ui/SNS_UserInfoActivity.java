/*
 * Shows and edits a user's profile: nickname, avatar, height, weight and birthday. onCreate keeps
 * the application context and then calls finish(). Clicking a row opens a wheel-picker dialog
 * built on the shared wheel layout and seeded from the row's current text or the stored birthday.
 * The save button copies the edited userInfo into a UserInfo request and passes it to
 * PersonManager.updateProfile, adding the avatar bitmap once a crop has arrived through
 * onCropComplete. Package-private static helpers let code holding the activity mark changes, clear
 * the submit flag, reset dialog fields and redraw the height, weight and birthday texts; the
 * height text they write is the form setupHeightPicker parses back.
 */
package com.huawei.bone.sns.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.bone.sns.ArrayRes;
import com.huawei.bone.sns.IdRes;
import com.huawei.bone.sns.LayoutRes;
import com.huawei.bone.sns.StringRes;
import com.huawei.bone.sns.manager.PersonManager;
import com.huawei.bone.sns.image.BitmapUtil;
import com.huawei.bone.sns.util.DateUtils;
import com.huawei.bone.sns.image.ImageNameUtil;
import com.huawei.bone.sns.util.HeightConverter;
import com.huawei.bone.sns.image.ImageEncoder;
import com.huawei.bone.sns.util.NumberParser;
import com.huawei.bone.sns.image.ImageDirUtil;
import com.huawei.bone.sns.http.NetUtil;
import com.huawei.bone.sns.portrait.PortraitAction;
import com.huawei.bone.sns.portrait.UserInfoCallback;
import com.huawei.bone.sns.portrait.PortraitPicker;
import com.huawei.bone.sns.model.UserBasicInfo;
import com.huawei.bone.sns.model.UserInfo;
import com.huawei.bone.sns.ui.base.BaseActivity;
import com.huawei.bone.sns.ui.base.ConfirmDialog;
import com.huawei.bone.sns.ui.base.ToastHelper;
import com.huawei.bone.sns.view.BirthdayPicker;
import com.huawei.bone.view.WheelPicker;
import com.huawei.common.view.AlertDialogBuilder;
import com.huawei.common.view.wheel.WheelView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Receives crop results through the UserInfoCallback method onCropComplete and handles its own
 * widget clicks in onClick, which tells them apart by comparing the clicked view with the stored
 * view fields.
 */
public class SNS_UserInfoActivity extends BaseActivity implements View.OnClickListener, UserInfoCallback {
    private EditText nickEdit;
    private RelativeLayout heightRow;
    TextView heightText;
    private RelativeLayout weightRow;
    TextView weightText;
    private RelativeLayout birthRow;
    TextView birthText;
    private Button saveButton;
    private final String className = "com.huawei.bone.sns.ui.SNS_UserInfoActivity";
    private ImageView avatarView;
    /**
     * Avatar bitmap shown in avatarView; it is passed to updateProfile only when hasHeadImage is
     * true, and it keeps its previous value when a crop fails to decode.
     */
    private Bitmap headBitmap;
    /**
     * Raw cropped image bytes; when non-null at save time they are encoded into userInfo.img_data
     * and a timestamp file name is set.
     */
    private byte[] imageData;
    /**
     * Set only in onCropComplete; it gates sending both the portrait URL and headBitmap on save.
     */
    private boolean hasHeadImage = false;
    private String headImagePath = "";
    ConfirmDialog progressDialog;
    /**
     * Blocks a second save while one is in progress; it is cleared on an empty nickname, when
     * there is no network, or through resetSubmitting.
     */
    boolean submitting = false;
    Context context;
    /**
     * Working copy of the profile: the dialogs and update helpers read it, and save copies it
     * field by field into a UserInfo request.
     */
    UserBasicInfo userInfo;
    /**
     * Set through markProfileChanged; on the back key it makes the activity return result code 1.
     */
    boolean profileChanged = false;
    /**
     * Each dialog field also marks an open dialog. onClick builds a dialog only while its field is
     * null, so the field must be reset through the matching clear helper before that row can open
     * again.
     */
    Dialog heightDialog = null;
    Dialog weightDialog = null;
    Dialog birthDialog = null;
    /**
     * Wheel pickers are rebuilt each time their dialog is set up, replacing the previous instance.
     */
    WheelPicker weightPicker = null;
    TextView heightUnitText;
    WheelPicker heightPicker = null;
    TextView weightUnitText;
    private PortraitPicker photoPicker;

    @Override
    public final int getLayoutId() {
        return LayoutRes.sns_userinfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context kept here is used later for toasts, for inflating the birthday
        // view and for PersonManager.
        this.context = getApplicationContext();
        finish();
    }

    @Override
    public void onClick(View v) {
        // All three mode constants are 0, so each switch below runs its case 0 branch.
        final int EDIT_HEIGHT = 0;
        final int EDIT_WEIGHT = 0;
        final int EDIT_BIRTH = 0;

        if (v == this.saveButton) {
            if (!this.submitting) {
                // The flag is set before any check, so repeated taps are ignored; the
                // empty-nickname and no-network paths below put it back to false.
                this.submitting = true;
                boolean saveFlag = true;

                String nick = nickEdit.getText().toString();

                // An empty nickname shows a prompt and aborts the save without touching userInfo.
                if (nick.length() == 0) {
                    ToastHelper.show(this.context, StringRes.sns_prompt_info);
                    saveFlag = false;
                }

                if (saveFlag) {
                    progressDialog.show(getString(StringRes.sns_saveing));

                    userInfo.nick = nickEdit.getText().toString();
                    if (imageData != null) {
                        userInfo.img_data = ImageEncoder.encode(imageData, 0, imageData.length);
                        // The image name is the current time as yyyyMMddHHmmss plus ".jpg";
                        // Locale.US keeps the digits ASCII whatever the device language.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
                        Date curDate = new Date(System.currentTimeMillis());
                        String imgName = formatter.format(curDate);
                        userInfo.img_name = imgName + ".jpg";

                    }
                    // Kept under a second name because the UserInfo request declared below shadows
                    // the userInfo field.
                    UserBasicInfo mUserBaseInfo = userInfo;

                    if (NetUtil.isNetworkAvailable(this)) {
                        UserInfo userInfo = new UserInfo();
                        userInfo.setBirthday(mUserBaseInfo.birthday);
                        userInfo.setDescroption(mUserBaseInfo.descroption);
                        userInfo.setFavorite(mUserBaseInfo.hobby);
                        userInfo.setGender(mUserBaseInfo.gender);
                        userInfo.setHeight_type(mUserBaseInfo.height_unit_type);
                        // Unit type 0 sends centimetres from height; any other type sends
                        // height_ft, the value updateHeightText splits into feet and inches.
                        if (mUserBaseInfo.height_unit_type == 0) {
                            userInfo.setHeight(mUserBaseInfo.height);
                        } else {
                            userInfo.setHeight(mUserBaseInfo.height_ft);
                        }
                        userInfo.setWeight_type(mUserBaseInfo.weight_unit_type);
                        // The portrait URL and bitmap are sent only after onCropComplete has set
                        // hasHeadImage; before that both go as null.
                        userInfo.setPartriait(hasHeadImage ? mUserBaseInfo.user_head_icon_url : null);
                        userInfo.setPortraitFileName(mUserBaseInfo.img_name);
                        userInfo.setUserName(mUserBaseInfo.nick);
                        userInfo.setWeight_type(mUserBaseInfo.weight_unit_type);
                        // Kilogram weight is cast to int, dropping any fraction; pound weight is
                        // passed as stored.
                        if (mUserBaseInfo.weight_unit_type == 0) {
                            userInfo.setWeight((int) mUserBaseInfo.weight);
                        } else {
                            userInfo.setWeight(mUserBaseInfo.weight_lb);
                        }
                        userInfo.setWeight_type(mUserBaseInfo.weight_unit_type);

                        // updateProfile receives the JPEG format argument and a null bitmap when
                        // no crop has arrived; SaveCallback is given this activity and the profile
                        // copy that was sent.
                        PersonManager.getInstance(context).updateProfile(this, userInfo, hasHeadImage ? headBitmap : null, Bitmap.CompressFormat.JPEG, new SaveCallback(this, mUserBaseInfo));
                    } else {
                        ToastHelper.show(this, StringRes.prompt_no_network_connection);
                        submitting = false;
                    }
                } else {
                    submitting = false;
                }
            }
        } else if (v == this.avatarView) {
            // Starts the photo flow; its activity results come back through onActivityResult.
            photoPicker.startPick(PortraitAction.UPDATE);
        } else if (v == this.heightRow) {
            switch (EDIT_HEIGHT) {
                case 0:
                    // Clicks are ignored while a height dialog already exists.
                    if (heightDialog == null) {
                        View heightView = getLayoutInflater().inflate(LayoutRes.hwsns_dialog_wheelview, null);
                        setupHeightPicker(heightView);
                        AlertDialogBuilder builder = new AlertDialogBuilder(this).setTitle(StringRes.sns_height_title);
                        // Setting contentView on the builder places the inflated wheel layout
                        // inside the dialog.
                        builder.contentView = heightView;
                        this.heightDialog = builder.setNegativeButton(StringRes.sns_button_text_cancel, new CancelHeightListener(this))
                                .setPositiveButton(StringRes.sns_button_text_ok, new OkHeightListener(this))
                                .create();
                        this.heightDialog.setOnDismissListener(new HeightDismissListener(this));
                        this.heightDialog.show();
                    }
                    break;

                default:
                    break;
            }
        } else if (v == this.weightRow) {
            switch (EDIT_WEIGHT) {
                case 0:
                    // As with height, a second weight dialog is not built while one exists.
                    if (weightDialog == null) {
                        View weightView = getLayoutInflater().inflate(LayoutRes.hwsns_dialog_wheelview, null);
                        setupWeightPicker(weightView);
                        AlertDialogBuilder builder = new AlertDialogBuilder(this)
                                .setTitle(StringRes.sns_weight_title);
                        builder.contentView = weightView;
                        this.weightDialog = builder.setNegativeButton(StringRes.sns_button_text_cancel, new CancelWeightListener(this))
                                .setPositiveButton(StringRes.sns_button_text_ok, new OkWeightListener(this))
                                .create();
                        this.weightDialog.setOnDismissListener(new WeightDismissListener(this));
                        this.weightDialog.show();
                    }
                    break;
                default:
                    break;
            }
        } else if (v == this.birthRow) {
            switch (EDIT_BIRTH) {
                case 0:
                    if (birthDialog == null) {
                        // Year, month and day defaults, used when no birthday is stored or it
                        // cannot be parsed.
                        final int DIALOG_YEAR = 1980;
                        final int DIALOG_MONTH = 6;
                        final int DIALOG_DAY = 1;

                        int year = DIALOG_YEAR;
                        int month = DIALOG_MONTH;
                        int day = DIALOG_DAY;

                        if (null != userInfo.birthday) {
                            Date dateBirth = DateUtils.parse(userInfo.birthday, "yyyyMMdd");
                            if (dateBirth != null) {
                                Calendar cal = Calendar.getInstance();
                                cal.setTime(dateBirth);
                                year = cal.get(Calendar.YEAR);
                                // the stored year is kept only inside the picker's bounds
                                if (year < BirthdayPicker.MIN_YEAR || year > BirthdayPicker.MAX_YEAR) {
                                    // Only the year falls back here; month and day still come from
                                    // the stored date.
                                    year = DIALOG_YEAR;
                                }
                                // Calendar.MONTH counts from 0, so 1 is added to get the 1-based
                                // month given to the picker.
                                month = cal.get(Calendar.MONTH) + 1;
                                day = cal.get(Calendar.DAY_OF_MONTH);
                            }
                        }

                        LayoutInflater inflater = LayoutInflater.from(this.context);
                        View birthdayView = inflater.inflate(LayoutRes.hwsns_dialog_wheelview, null);
                        LinearLayout linearBottomlayout = (LinearLayout) birthdayView.findViewById(IdRes.number_picker2_layout);
                        // Both extra column layouts are made visible so three wheels show; they go
                        // to BirthdayPicker in the order number_picker, number_picker2,
                        // number_picker_unit.
                        linearBottomlayout.setVisibility(View.VISIBLE);
                        LinearLayout linear_unit_layout = (LinearLayout) birthdayView.findViewById(IdRes.number_picker_unit_layout);
                        linear_unit_layout.setVisibility(View.VISIBLE);

                        WheelView picker1 = (WheelView) birthdayView.findViewById(IdRes.number_picker);
                        WheelView picker2 = (WheelView) birthdayView.findViewById(IdRes.number_picker2);
                        WheelView picker3 = (WheelView) birthdayView.findViewById(IdRes.number_picker_unit);
                        final BirthdayPicker birthdayPicker = new BirthdayPicker(picker1, picker2, picker3);
                        birthdayPicker.setDate(String.valueOf(year), String.valueOf(month), String.valueOf(day));
                        AlertDialogBuilder builder = new AlertDialogBuilder(this)
                                .setTitle(StringRes.sns_birthday_title);
                        builder.contentView = birthdayView;
                        this.birthDialog = builder.setNegativeButton(StringRes.sns_button_text_cancel, new CancelBirthListener(this))
                                .setPositiveButton(StringRes.sns_button_text_ok, new OkBirthListener(this, birthdayPicker))
                                .create();
                        this.birthDialog.setOnDismissListener(new BirthDismissListener(this));
                        this.birthDialog.show();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Result code 1 with the launching intent is set only if an edit was marked; super
                // then handles the key as usual, and other keys pass straight through.
                if (profileChanged) {
                    setResult(1, getIntent());
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCropComplete(PortraitAction action, byte[] imageData) {
        this.imageData = imageData;
        // decodeBitmap returns null for empty or undecodable bytes, and then avatarView shows
        // whatever headBitmap already held; for a valid image the bytes are decoded a second time
        // for getAvatarBitmap.
        if (decodeBitmap(imageData) != null) {
            headBitmap = BitmapUtil.getAvatarBitmap(decodeBitmap(imageData));
        }
        avatarView.setImageBitmap(headBitmap);
        Uri dstFile = photoPicker.getCroppedUri();
        String srcFileNewName = dstFile.getPath();
        // The target path is the image directory plus the file name ImageNameUtil derives from the
        // cropped file's path.
        srcFileNewName = ImageDirUtil.getImageDir(this) + File.separator + ImageNameUtil.getFileName(srcFileNewName);
        if (dstFile != null) {
            // Any file already at the target name is deleted first, so renameTo can move the
            // cropped file onto that name.
            new File(srcFileNewName).delete();
            new File(dstFile.getPath()).renameTo(new File(srcFileNewName));
        }
        // Records the cropped file's path as taken before the move.
        headImagePath = dstFile.getPath();
        // From here on, save sends the portrait URL and headBitmap.
        hasHeadImage = true;
    }

    private static Bitmap decodeBitmap(byte[] data) {
        Bitmap bmp = null;
        // An empty array skips decoding and yields null; decodeByteArray also returns null when
        // the bytes are not a decodable image.
        if (data.length != 0) {
            bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        return bmp;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Forwarded so photoPicker can handle results of the pick and crop requests it started.
        photoPicker.onActivityResult(requestCode, resultCode, result);
    }

    private void setupHeightPicker(View heightView) {
        int feet = 0;
        int inch = 0;
        // Starting values; cm is replaced by what is parsed from heightText, and in the feet
        // branch it holds total inches, not centimetres.
        int cm = 170;

        LinearLayout heightBottomLayout = (LinearLayout) heightView.findViewById(IdRes.number_picker2_layout);
        heightBottomLayout.setVisibility(View.VISIBLE);
        LinearLayout unitLayout = (LinearLayout) heightView.findViewById(IdRes.number_picker_unit_layout);
        unitLayout.setVisibility(View.VISIBLE);
        WheelView cmPicker = (WheelView) heightView.findViewById(IdRes.number_picker);
        WheelView inchPicker = (WheelView) heightView.findViewById(IdRes.number_picker2);
        WheelView unitPicker = (WheelView) heightView.findViewById(IdRes.number_picker_unit);
        heightPicker = new WheelPicker(this.context, cmPicker, inchPicker, unitPicker);

        final int MIN_HEIGHT_CM = 91;
        final int MAX_HEIGHT_CM = 240;
        final int MIN_HEIGHT_FT = 3;
        final int MAX_HEIGHT_FT = 7;
        final int MIN_HEIGHT_IN = 0;
        final int MAX_HEIGHT_IN = 11;

        // 91..240 gives 150 entries; a wheel index is the value minus 91, so 170 cm is index 79.
        String[] cmItems = new String[MAX_HEIGHT_CM - MIN_HEIGHT_CM + 1];
        for (int i = 0; i <= MAX_HEIGHT_CM - MIN_HEIGHT_CM; i++) {
            cmItems[i] = String.valueOf(i + MIN_HEIGHT_CM);
        }

        // 3..7 feet gives 5 entries and 0..11 inches gives 12; each wheel index is the value minus
        // that column's minimum.
        String[] ftItems = new String[MAX_HEIGHT_FT - MIN_HEIGHT_FT + 1];
        for (int i = 0; i <= MAX_HEIGHT_FT - MIN_HEIGHT_FT; i++) {
            ftItems[i] = String.valueOf(i + MIN_HEIGHT_FT);
        }
        String[] inItems = new String[MAX_HEIGHT_IN - MIN_HEIGHT_IN + 1];
        for (int i = 0; i <= MAX_HEIGHT_IN - MIN_HEIGHT_IN; i++) {
            inItems[i] = String.valueOf(i + MIN_HEIGHT_IN);
        }

        // Unit names are indexed by height_unit_type, so type 0 selects the first entry and type 1
        // the second.
        String[] heightUnits = getResources().getStringArray(ArrayRes.height_array_unit);

        heightPicker.setListener(new HeightWheelListener(this, heightBottomLayout, ftItems, inItems, cmItems));
        int visiable = 1;
        if (visiable == userInfo.height_unit_type) {
            // text has the form feet'inches''
            String mHeight = heightText.getText().toString();
            // Drops the two trailing quote characters: "5'7''" becomes "5'7", which splits into
            // "5" and "7", giving 5*12+7 = 67 inches.
            mHeight = mHeight.substring(0, mHeight.length() - 2);
            String[] split = mHeight.split("\'");
            if (split.length >= 2) {
                cm = NumberParser.parseInt(split[0]) * 12 + NumberParser.parseInt(split[1]);
            }
            // For 67 inches, feet = 67/12 = 5, so the feet wheel index is 5 - 3 = 2; the inch
            // wheel index comes from HeightConverter.toInches on the same total.
            feet = cm / 12;
            inch = HeightConverter.toInches(cm);
            heightBottomLayout.setVisibility(View.VISIBLE);
            heightPicker.setFirstData(ftItems, feet - MIN_HEIGHT_FT, false);
            heightPicker.setSecondData(inItems, inch - MIN_HEIGHT_IN, false);
            heightPicker.setUnitData(heightUnits, userInfo.height_unit_type, false);
        } else if (userInfo.height_unit_type == 0) {
            // Centimetre mode hides the second wheel and indexes cmItems by the displayed number
            // minus 91.
            heightBottomLayout.setVisibility(View.GONE);
            cm = NumberParser.parseInt(heightText.getText().toString());
            heightPicker.setFirstData(cmItems, cm - MIN_HEIGHT_CM, false);
            heightPicker.setUnitData(heightUnits, userInfo.height_unit_type, false);
        }
    }

    private void setupWeightPicker(View weightView) {
        LinearLayout unitLayout = (LinearLayout) weightView.findViewById(IdRes.number_picker_unit_layout);
        unitLayout.setVisibility(View.VISIBLE);
        WheelView rightPicker = (WheelView) weightView.findViewById(IdRes.number_picker);
        WheelView unitPicker = (WheelView) weightView.findViewById(IdRes.number_picker_unit);

        // This picker has one value column plus the unit column; no second column is made visible
        // for weight.
        weightPicker = new WheelPicker(this.context, rightPicker, unitPicker);

        final int MIN_WEIGHT_KG = 32;
        final int MAX_WEIGHT_KG = 255;
        final int MIN_WEIGHT_LB = 70;
        final int MAX_WEIGHT_LB = 562;

        // 32..255 kg gives 224 entries and 70..562 lb gives 493; a displayed 70 kg selects index
        // 38 and 150 lb selects index 80.
        String[] kgItems = new String[MAX_WEIGHT_KG - MIN_WEIGHT_KG + 1];
        for (int i = 0; i <= MAX_WEIGHT_KG - MIN_WEIGHT_KG; i++) {
            kgItems[i] = String.valueOf(i + MIN_WEIGHT_KG);
        }
        String[] lbItems = new String[MAX_WEIGHT_LB - MIN_WEIGHT_LB + 1];
        for (int i = 0; i <= MAX_WEIGHT_LB - MIN_WEIGHT_LB; i++) {
            lbItems[i] = String.valueOf(i + MIN_WEIGHT_LB);
        }

        String[] weightUnits = this.getResources().getStringArray(ArrayRes.weight_array_unit);

        weightPicker.setListener(new WeightWheelListener(this, kgItems, lbItems));
        // The current weight text sets the starting wheel position, read in whichever unit
        // weight_unit_type names.
        int weightys = NumberParser.parseInt(weightText.getText().toString());
        int lb = 1;
        if (lb == this.userInfo.weight_unit_type) {
            weightPicker.setFirstData(lbItems, weightys - MIN_WEIGHT_LB, false);
            weightPicker.setUnitData(weightUnits, lb, false);
        } else if (this.userInfo.weight_unit_type == 0) {
            weightPicker.setFirstData(kgItems, weightys - MIN_WEIGHT_KG, false);
            weightPicker.setUnitData(weightUnits, 0, false);
        }
    }

    /**
     * These static helpers take the activity as an argument, so code that holds only a reference
     * to it can change its package-private state.
     */
    static void markProfileChanged(SNS_UserInfoActivity activity) {
        activity.profileChanged = true;
    }

    static void resetSubmitting(SNS_UserInfoActivity activity) {
        activity.submitting = false;
    }

    /**
     * The stored birthday is yyyyMMdd and is shown as yyyy-MM-dd; if it is absent, cannot be
     * parsed, or formatting throws, the "please set birthday" text is shown.
     */
    static void updateBirthdayText(SNS_UserInfoActivity activity) {
        if (activity.userInfo.birthday != null) {
            Date date = DateUtils.parse(activity.userInfo.birthday, "yyyyMMdd");
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            String text = activity.getString(StringRes.sns_please_set_birthday);
            if (date != null) {
                try {
                    text = format.format(date);
                } catch (IllegalArgumentException e) {
                    // The prompt text assigned above stays in place when formatting fails.
                    e.printStackTrace();
                }
            }
            activity.birthText.setText(text);
        } else {
            activity.birthText.setText(activity.getString(StringRes.sns_please_set_birthday));
        }
    }

    static void clearBirthDialog(SNS_UserInfoActivity activity) {
        activity.birthDialog = null;
    }

    static void updateHeightText(SNS_UserInfoActivity activity) {
        // Does nothing until both text views exist; the unit label uses height_unit_type directly
        // as an index into height_array_unit, so the type must be a valid index.
        if (activity.heightText != null && activity.heightUnitText != null) {
            if (1 == activity.userInfo.height_unit_type) {
                // height_ft holds the total height in inches
                int heightFt = activity.userInfo.height_ft;
                int feet = heightFt / 12;
                // For height_ft 67 this gives 5 feet and 67 - 60 = 7 inches, shown as 5'7'', the
                // form setupHeightPicker parses.
                activity.heightText.setText(feet + "'" + (heightFt - feet * 12) + "''");
            } else if (activity.userInfo.height_unit_type == 0) {
                activity.heightText.setText(String.valueOf(activity.userInfo.height));
            }
            String[] heightUnits = activity.getResources().getStringArray(ArrayRes.height_array_unit);
            activity.heightUnitText.setText(heightUnits[activity.userInfo.height_unit_type]);
            activity.heightUnitText.setVisibility(View.VISIBLE);
        }
    }

    static void updateWeightText(SNS_UserInfoActivity activity) {
        // Type 1 shows weight_lb, type 0 shows weight, and the same type indexes weight_array_unit
        // for the unit label.
        if (activity.weightText != null && activity.weightUnitText != null) {
            if (1 == activity.userInfo.weight_unit_type) {
                activity.weightText.setText(String.valueOf(activity.userInfo.weight_lb));
            } else if (activity.userInfo.weight_unit_type == 0) {
                activity.weightText.setText(String.valueOf(activity.userInfo.weight));
            }
            String[] weightUnits = activity.getResources().getStringArray(ArrayRes.weight_array_unit);
            activity.weightUnitText.setText(weightUnits[activity.userInfo.weight_unit_type]);
            activity.weightUnitText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resetting a dialog field lets the next click on its row build a fresh dialog.
     */
    static void clearHeightDialog(SNS_UserInfoActivity activity) {
        activity.heightDialog = null;
    }

    static void clearWeightDialog(SNS_UserInfoActivity activity) {
        activity.weightDialog = null;
    }
}
