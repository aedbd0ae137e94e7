/*
 * Holds a list of UserHealth entries on top of the shared status fields. The setter keeps the
 * caller's list reference itself, and the getter returns that same list.
 */
package com.huawei.healthcloud.response.sns;

import com.huawei.healthcloud.model.sns.UserHealth;
import com.huawei.healthcloud.response.CommonResponse;

import java.util.List;

public class GetUserHealthListRet extends CommonResponse {
    
    private List<UserHealth> userHealthList;

    public List<UserHealth> getUserHealthList() {
        return userHealthList;
    }

    public void setUserHealthList(List<UserHealth> userHealthList) {
        this.userHealthList = userHealthList;
    }
}
