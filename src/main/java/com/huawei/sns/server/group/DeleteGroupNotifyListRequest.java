package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;
import com.huawei.sns.util.protocol.snsKit.bean.SNSRequestBean;

import java.util.List;

/**
 * delete group notify list request bean
 * 
 *
 */
public class DeleteGroupNotifyListRequest extends SNSRequestBean
{
    /**
     * group notifies to delete
     */
    public List<DelGroupNotify> delGroupNotifyList_;

    /**
     * delete grp notify list method name
     */
    public static final String APIMETHOD = "/delGrpNotifyList";

    /**
     * Targets APIMETHOD in IGroup; each list entry picks one notify by grpID_, initiatorUID_ and
     * action_.
     */
    public DeleteGroupNotifyListRequest()
    {
        method = APIMETHOD; 
        module = "IGroup";
    }

    /**
     * delete group notify bean
     *
     */
    public static class DelGroupNotify extends JsonBean {
        /**
         * group id
         */
        public long grpID_;

        /**
         * big account id
         */
        public long initiatorUID_;

        /**
         * notify action
         */
        public int action_;
    }
}
