/*
 * Builds a UserInfoTable row from a cloud UserProfile once, at construction, and exposes it
 * through getUserInfoTable. Missing or out-of-range profile fields are logged and replaced by
 * defaults. Height and weight are stored in both metric and imperial form, chosen by the profile's
 * clientSet flag. A null profile yields a row holding only its default field values.
 */
package com.huawei.healthcloud.model.adapter;

import com.huawei.bone.db.UserInfoTable;
import com.huawei.bone.util.UnitConverter;
import com.huawei.common.util.LogUtil;
import com.huawei.healthcloud.model.UserProfile;
import com.huawei.kidwatch.common.lib.utils.BirthdayUtil;

public class UserInfoTableAdapter
{
    private UserInfoTable userInfoTable = null;
    
    public UserInfoTableAdapter( UserProfile userProfile , String userId )
    {
        userInfoTable = getUserInfoTable( userProfile , userId );
    }
    
    public UserInfoTable getUserInfoTable()
    {
        return userInfoTable;
    }
    
    private static UserInfoTable getUserInfoTable( UserProfile userProfile , String userId )
    {
        UserInfoTable userInfoTable = new UserInfoTable();
        if ( null != userProfile )
        {
            String birthday_ = userProfile.getBirthday();
            if ( null == birthday_ )
            {
                LogUtil.error( "", new String[] {"UserInfoTableAdapter getUserInfoTable  "
                        + "userProfile.getBirthday()  ==null"} );
                // Falls back to the same value that BirthdayUtil.parseInt is given as its default
                // for text it cannot parse.
                birthday_ = "19900801";
            }
            userInfoTable.id = -1;
            int birthdayDefault = 19900801;
            {
                int iBirthday = BirthdayUtil.parseInt( birthday_, birthdayDefault );
                userInfoTable.birthday = iBirthday;
            }
            
            userInfoTable.userId = userId;
            userInfoTable.name = userProfile.getName();
            // The profile name fills both name and nickName.
            userInfoTable.nickName = userProfile.getName();
            Integer nSex = userProfile.getGender();
            // Only 0 and 1 are kept; null or any other value is logged and replaced by 1.
            if ( ( null == nSex ) || ( nSex > 1 ) || ( nSex < 0 ) )
            {
                LogUtil.error( "", new String[] {"UserInfoTableAdapter getUserInfoTable  "
                        + "userProfile.getGender() = " + nSex} );
                nSex= 1;
            }
            userInfoTable.gender = nSex;
            String portraitUrl = userProfile.getPortraitUrl();
            {
                if ( null == portraitUrl )
                {
                    portraitUrl = "";
                }
            }
            userInfoTable.portraitUrl = portraitUrl;
            Integer iHeightTp = userProfile.getHeight();
            Integer clientSet = userProfile.getClientSet();// 0 为公制单位，否则为英制单位
            // A missing unit flag is treated as 0.
            if ( null == clientSet )
            {
                clientSet = 0;
            }
            if ( null == iHeightTp )
            {
                LogUtil.error( "", new String[] {"UserInfoTableAdapter "
                        + "getUserInfoTable  userProfile.getHeight()  ==null"} );
                // Default height is 170 when clientSet is 0 and 67 otherwise, matching the unit
                // the value is read in below.
                if ( 0 == clientSet )
                {
                    iHeightTp = 170;
                }
                else
                {
                    iHeightTp = 67;
                }
            }
            // With clientSet 0 the value is kept as centimetres and converted to inches; otherwise
            // it is taken as inches and converted to centimetres.
            if ( 0 == clientSet )
            {
                userInfoTable.heightCm = iHeightTp;
                userInfoTable.heightInch = UnitConverter.cmToInch(iHeightTp);
            }
            else
            {
                userInfoTable.heightCm = UnitConverter.inchToCm( iHeightTp.intValue() );
                userInfoTable.heightInch = iHeightTp;
            }
            userInfoTable.heightUnit = clientSet;
            
            Integer iWeightTp = userProfile.getWeight();
            if ( null == iWeightTp )
            {
                LogUtil.error( "", new String[] {"UserInfoTableAdapter "
                        + "getUserInfoTable  userProfile.getWeight()  ==null"} );
                // Default weight is 60 when clientSet is 0 and 132 otherwise, read as kilograms or
                // pounds below.
                if ( 0 == clientSet )
                {
                    iWeightTp = 60;
                }
                else
                {
                    iWeightTp = 132;
                }
            }
            // The weight unit is chosen the same way as the height unit: kilograms converted to
            // pounds for 0, pounds converted to kilograms otherwise.
            if ( 0 == clientSet )
            {
                userInfoTable.weightKg = iWeightTp;
                userInfoTable.weightLb = UnitConverter.kgToLb( (float) iWeightTp.intValue() );
            }
            else
            {
                userInfoTable.weightKg = UnitConverter.lbToKg(iWeightTp);
                userInfoTable.weightLb = iWeightTp;
            }
            // The single clientSet flag sets the height, weight and general unit fields alike.
            userInfoTable.weightUnit = clientSet;
            userInfoTable.unitSet = clientSet;
        }
        
        return userInfoTable;
    }
}
