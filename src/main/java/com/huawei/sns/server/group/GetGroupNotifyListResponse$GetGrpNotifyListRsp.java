package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;

import java.util.List;

/**
 * get group notify list response content
 * 
 *
 */
public class GetGroupNotifyListResponse$GetGrpNotifyListRsp extends JsonBean {
    /**
     * group notify list
     */
    public List<GetGroupNotifyListResponse$RspGroupNotify> groupNotifyList_;

    /**
     * has more
     */
    public int hasMore_;

}
