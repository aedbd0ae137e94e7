/*
 * Holds a single UserHealth entry with the shared status fields. The setter stores the given
 * reference and the getter returns it unchanged.
 */
package com.huawei.healthcloud.response.sns;

import com.huawei.healthcloud.model.sns.UserHealth;
import com.huawei.healthcloud.response.CommonResponse;

public class GetUserHealthRet extends CommonResponse {
    
    private UserHealth userHealth;

    public UserHealth getUserHealth() {
        return userHealth;
    }

    public void setUserHealth(UserHealth userHealth) {
        this.userHealth = userHealth;
    }
}
