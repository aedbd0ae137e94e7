package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;

/**
 * Declares no fields, so the quit reply adds nothing beyond JsonBean.
 */
public class QuitGroupResponse$QuitGroupRsp extends JsonBean
{

}
