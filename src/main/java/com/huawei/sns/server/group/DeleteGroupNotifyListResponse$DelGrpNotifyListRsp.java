package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;

/**
 * response content
 *
 */
public class DeleteGroupNotifyListResponse$DelGrpNotifyListRsp extends JsonBean {
}
