/*
 * Holds a list of UserLocation entries kept under a field named userHealthList, plus the shared
 * status fields. The setter and getter pass the list reference through unchanged.
 */
package com.huawei.healthcloud.response.sns;

import com.huawei.healthcloud.model.sns.UserLocation;
import com.huawei.healthcloud.response.CommonResponse;

import java.util.List;

public class GetUserLocationListRet extends CommonResponse {
    private List<UserLocation> userHealthList;

    public List<UserLocation> getUserHealthList() {
        return userHealthList;
    }

    public void setUserHealthList(List<UserLocation> userHealthList) {
        this.userHealthList = userHealthList;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Prints only the location list, so the inherited status fields are left out of this text.
        return "GetUserLocationListRet [userHealthList=" + userHealthList + "]";
    }

}
