/*
 * Serializable public-field record of a user's profile: height and weight in metric and imperial
 * forms with unit-type flags, head-icon URLs in four sizes plus a default one, identity and
 * contact fields, and an image name and data pair. Nothing here validates or converts the values,
 * so keeping the metric and imperial fields consistent is up to the caller. The birthday string
 * follows the yyyyMMdd pattern held in birthdayDateFormat, and HEAD_IMAGE_MAX_SIZE defines a
 * head-image limit of 200 × 1024 = 204800.
 */
package com.huawei.bone.sns.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 此类定义用户基本信息。
 *
 */
public class UserBasicInfo implements Serializable {

    /**
     * Fixed stream version id; if it changes, instances serialized under the old value no longer
     * deserialize.
     */
    private static final long serialVersionUID = 6127350498275894998L;

    /**
     * 最大图片尺寸
     */
    public static final int HEAD_IMAGE_MAX_SIZE = 200 * 1024;

    /**
     * 生日日期格式
     */
    public static final String birthdayDateFormat = "yyyyMMdd";

    /**
     * 身高
     */
    public int height;

    /**
     * 身高英制
     */
    public int height_ft;

    /**
     * 体重
     */
    public float weight;

    /**
     * 体重英制
     */
    public int weight_lb;

    /**
     * 身高单位类型
     */
    public int height_unit_type;

    /**
     * 体重单位类型
     */
    public int weight_unit_type;

    /**
     * 极小头像
     */
    public String user_tiny_head_icon_url;

    /**
     * 小头像
     */
    public String user_small_head_icon_url;

    /**
     * 中头像
     */
    public String user_middle_head_icon_url;

    /**
     * 大头像
     */
    public String user_large_head_icon_url;

    /**
     * 头像
     */
    public String user_head_icon_url;
    /**
     * 用户id。
     */
    public String id;
    /**
     * 用户昵称。
     */
    public String nick;

    /**
     * 用户性别
     */
    public int gender;
    /**
     * 出生日期 yyyyMMdd;
     */
    public String birthday;
    /**
     * 邮箱。
     */
    public String email;
    /**
     * 爱好;
     */
    public String hobby;
    /**
     * 用户描述;
     */
    public String descroption;
    /**
     * 注册时间;
     */
    public Date regist_datetime;
    /**
     * 图片名字;
     */
    public String img_name;
    /**
     * 图片数据;
     */
    public String img_data;
    /**
     * 真实姓名
     */
    public String realname;
    /**
     * 手机号
     */
    public String mobilenumber;

    /**
     * 密码。
     */
    public String password;

    @Override
    public String toString() {
        // Always returns an empty string, so string concatenation or logging of an instance shows
        // no field values, including password and mobilenumber; PersonDataModel.toString therefore
        // prints nothing after "mProfile=".
        return "";
    }
}
