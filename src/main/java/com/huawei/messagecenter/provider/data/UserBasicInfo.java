/*
 * Holds a user's basic account data as public, freely writable fields. These cover identity and
 * password, height and weight in two unit systems, head image URLs at several sizes, the
 * registration date, and contact and personal details, plus an image name and data pair. It is
 * Serializable with a fixed serialVersionUID, and toString returns an empty string whatever the
 * fields hold.
 */
package com.huawei.messagecenter.provider.data;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户基本信息
 */
public class UserBasicInfo implements Serializable
{
    /**
     * Kept fixed so that serialized forms stay readable by this class while the fields remain
     * compatible.
     */
    private static final long serialVersionUID = 6127350498275894998L;

    /**
     * 头像大小上限 200*1024
     */
    public static final int HEAD_IMAGE_MAX_SIZE = 200 * 1024;

    /**
     * A year-month-day pattern with no separators: with it, 1 March 1990 formats as 19900301.
     */
    public static final String birthdayDateFormat = "yyyyMMdd";

    /**
     * 用户id
     */
    public String id;

    /**
     * 密码
     */
    public String password;


    /**
     * 身高单位类型
     */
    public int height_unit_type;

    /**
     * 身高
     */
    public int height;

    /**
     * 身高(英尺)
     */
    public int height_ft;

    /**
     * 体重单位类型
     */
    public int weight_unit_type;

    /**
     * 体重
     */
    public float weight;

    /**
     * 体重(磅)
     */
    public int weight_lb;

    /**
     * 头像的大图
     */
    public String user_large_head_icon_url;

    /**
     * 头像中等图
     */
    public String user_middle_head_icon_url;

    /**
     * 头像小图
     */
    public String user_small_head_icon_url;

    /**
     * 头像最小图
     */
    public String user_tiny_head_icon_url;

    /**
     * 头像原图
     */
    public String user_head_icon_url;


    //注册日期
    public java.util.Date regist_datetime;

    //邮箱
    public String email;


    //昵称
    public String nick;

    //真实姓名
    public String realname;

    //性别
    public int gender;

    /**
     * 生日
     */
    public String birthday;
    public String hobby;
    public String descroption;
    //手机号码
    public String mobilenumber;

    /**
     * @return 空字符串
     */
    public String toString(){
        // The builder is never appended to, so the result is always the empty string.
        StringBuilder sb = new StringBuilder();

        return sb.toString();
    }

    public String img_name;

    public String img_data;

}
