/*
 * Carries a sport rank result in which the caller's own SportRank entry is kept apart from the
 * list of friends' entries, alongside the shared status fields. The setters store the given object
 * and list references exactly as they are.
 */
package com.huawei.healthcloud.response.sns;

import com.huawei.healthcloud.model.sns.SportRank;
import com.huawei.healthcloud.response.CommonResponse;

import java.util.List;

public class GetFriendRankRet extends CommonResponse {
    
    private SportRank myself;
    private List<SportRank> friends;
    
    public SportRank getMyself() {
        return myself;
    }
    public void setMyself(SportRank myself) {
        this.myself = myself;
    }
    public List<SportRank> getFriends() {
        return friends;
    }
    public void setFriends(List<SportRank> friends) {
        this.friends = friends;
    }
}
