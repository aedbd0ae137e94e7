/*
 * Caches the signed-in user's PersonDataModel and keeps each of its five parts in step with
 * SnsPrefs, keyed by the current SnsPrefs user id. Every getter reloads its part from SnsPrefs,
 * stores it in the shared model and supplies an empty default when nothing is saved. Every setter
 * stores the part in the model and then saves it. getMyPersonData and setMyPersonData run all five
 * in one pass.
 */
package com.huawei.bone.sns.model;

import android.content.Context;

import com.huawei.bone.sns.logic.SnsPrefs;

public class UserData
{
    /**
     * Shared instance created lazily by GetInstance; the public constructor still allows separate
     * instances, each with its own cache.
     */
    private static UserData mUserChooseData = null;
    
    private Context mContext;
    
    /**
     * Built with false and refreshed part by part by the getters, so each part may be stale until
     * its getter runs.
     */
    private PersonDataModel mPersonData = new PersonDataModel(false);
    
    public UserData(Context context)
    {
        mContext = context;
    }
    
    public static UserData GetInstance(Context context)
    {
        // Only the first caller's context is used, and only its application context, so the
        // instance does not hold on to an Activity; later context arguments are ignored.
        if (mUserChooseData == null)
        {
            mUserChooseData = new UserData(context.getApplicationContext());
        }
        
        return mUserChooseData;
    }
    
    /**
     * Drops the cached model only. Data already saved through SnsPrefs stays and returns on the
     * next getter call.
     */
    public void clearUserData()
    {
        mPersonData = new PersonDataModel(false);
    }
    
    /**
     * For example, with nothing saved for the user, this returns a new HonorAchievement with null
     * level and levelName and caches it.
     */
    public HonorAchievement getHonorInfor()
    {
        mPersonData.mHonorInfor = SnsPrefs.getHonorInfor(mContext, SnsPrefs.getUserId(mContext));
        if (null == mPersonData.mHonorInfor)
        {
            mPersonData.mHonorInfor = new HonorAchievement();
        }
        return mPersonData.mHonorInfor;
    }
    
    /**
     * Reloads all five parts in turn and returns the shared cached object itself, so later getter
     * or setter calls change what the caller holds.
     */
    public PersonDataModel getMyPersonData()
    {
        mPersonData.mProfile = getUserBasicInfo();
        
        mPersonData.mHonorInfor = getHonorInfor();
        
        mPersonData.mTotalAchievement = getTotalAchievement();
        
        mPersonData.mRunAchievement = getRunAchievement();
        
        mPersonData.mOtherInfor = getPersonOtherInfor();
        
        return mPersonData;
    }
    
    public PersonOtherInforModel getPersonOtherInfor()
    {
        mPersonData.mOtherInfor = SnsPrefs.getPersonOtherInfor(mContext, SnsPrefs.getUserId(mContext));
        if (null == mPersonData.mOtherInfor)
        {
            mPersonData.mOtherInfor = new PersonOtherInforModel();
        }
        return mPersonData.mOtherInfor;
    }
    
    public RunAchievement getRunAchievement()
    {
        mPersonData.mRunAchievement = SnsPrefs.getRunAchievement(mContext, SnsPrefs.getUserId(mContext));
        if (null == mPersonData.mRunAchievement)
        {
            mPersonData.mRunAchievement = new RunAchievement();
        }
        return mPersonData.mRunAchievement;
    }
    
    public TotalAchievement getTotalAchievement()
    {
        mPersonData.mTotalAchievement = SnsPrefs.getTotalAchievement(mContext, SnsPrefs.getUserId(mContext));
        if (null == mPersonData.mTotalAchievement)
        {
            mPersonData.mTotalAchievement = new TotalAchievement();
        }
        
        return mPersonData.mTotalAchievement;
    }
    
    public UserBasicInfo getUserBasicInfo()
    {
        mPersonData.mProfile = SnsPrefs.getUserBasicInfo(mContext, SnsPrefs.getUserId(mContext));
        // Only this fallback gets seeded with data: the default profile receives the current user
        // id, so it stays tied to that user.
        if (null == mPersonData.mProfile)
        {
            mPersonData.mProfile = new UserBasicInfo();
            mPersonData.mProfile.id = SnsPrefs.getUserId(mContext);
        }
        return mPersonData.mProfile;
    }
    
    public void setHonorInfor(HonorAchievement honorInfor)
    {
        mPersonData.mHonorInfor = honorInfor;
        SnsPrefs.saveData(mContext, mPersonData.mHonorInfor, SnsPrefs.getUserId(mContext));
    }
    
    /**
     * A null personData throws NullPointerException on the first access. Each part is cached and
     * saved in the same order that getMyPersonData reads them.
     */
    public void setMyPersonData(PersonDataModel personData)
    {
        setUserBasicInfo(personData.mProfile);
        
        setHonorInfor(personData.mHonorInfor);
        
        setTotalAchievement(personData.mTotalAchievement);
        
        setRunAchievement(personData.mRunAchievement);
        
        setPersonOtherInfor(personData.mOtherInfor);
    }
    
    public void setPersonOtherInfor(PersonOtherInforModel otherInfor)
    {
        mPersonData.mOtherInfor = otherInfor;
        SnsPrefs.saveData(mContext, mPersonData.mOtherInfor, SnsPrefs.getUserId(mContext));
    }
    
    /**
     * Saves under the user id read at call time, so if the user id changes between calls, the
     * write goes to the new user's entry.
     */
    public void setRunAchievement(RunAchievement runAchievement)
    {
        mPersonData.mRunAchievement = runAchievement;
        SnsPrefs.saveData(mContext, mPersonData.mRunAchievement, SnsPrefs.getUserId(mContext));
    }
    
    public void setTotalAchievement(TotalAchievement totalAchievement)
    {
        mPersonData.mTotalAchievement = totalAchievement;
        SnsPrefs.saveData(mContext, mPersonData.mTotalAchievement, SnsPrefs.getUserId(mContext));
    }
    
    public void setUserBasicInfo(UserBasicInfo profile)
    {
        String logMessage = "UserBasicInfo : " + profile;
        mPersonData.mProfile = profile;
        SnsPrefs.saveData(mContext, mPersonData.mProfile, SnsPrefs.getUserId(mContext));
    }
}
