/*
 * Serializable holder that groups a user's UserBasicInfo profile with honor, total and run
 * achievement, other-info and relationship models, all as public fields. mProfile starts as an
 * empty UserBasicInfo unless the boolean constructor gets false, and every other field starts
 * null.
 */
package com.huawei.bone.sns.model;

import java.io.Serializable;

/**
 * 个人数据model
 */
public class PersonDataModel implements Serializable
{

    /**
     * 串行化唯一ID
     */
    private static final long serialVersionUID = 5538757305052502079L;

    /**
     * 个人信息
     */
    public UserBasicInfo mProfile;

    public HonorAchievement mHonorInfor;

    public TotalAchievement mTotalAchievement;

    public RunAchievement mRunAchievement;

    public PersonOtherInforModel mOtherInfor;

    public RelationshipInforModel mRelationshipInfor;

    /**
     * @param flag
     *            标记是否初始化数据
     */
    public PersonDataModel(boolean flag)
    {
        // With flag false, mProfile is left null too, so callers using this constructor must check
        // it before reading profile fields.
        if (flag)
        {

            mProfile = new UserBasicInfo();

        }
    }

    /**
     * 构造函数
     */
    public PersonDataModel()
    {
        super();
        mProfile = new UserBasicInfo();
    }


    @Override
    public String toString()
    {
        return "PersonDataModel [mProfile=" + mProfile + ", mHonorInfor=" + ", mTotalAchievement=" + ", mRunAchievement="
                + ", mOtherInfor=" + "]";
    }

}
