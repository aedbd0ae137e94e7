/*
 * Fills the assistant menu, introduction and channel strings, plus the error message and code,
 * from a JSON reply, reading each key by name.
 */
package com.huawei.sns.server.assistant;

import com.huawei.sns.util.log.LogUtil;
import com.huawei.sns.util.protocol.snsKit.bean.AssistResponseBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * get assistant info response bean
 *
 */

public class GetAssistantInfoResponse extends AssistResponseBean
{
    /**
     * 小助手菜单
     */
    public String menu_;
  
    /**
     * 小助手简介
     */
    public String introduction_;
  
    /**
     * 小助手地址
     */
    public String channel_;
    
    @Override
    public void fromJson(JSONObject jobj) throws IllegalArgumentException,
            IllegalAccessException, InstantiationException,
            ClassNotFoundException, JSONException
    {
        // Missing keys do not fail here: optString gives an empty string and optInt gives 0, so an
        // absent errcode reads as 0.
        try
        {
            menu_ = jobj.optString("menu");
            introduction_ = jobj.optString("introduction");
            channel_ = jobj.optString("channel");
            errmsg_ = jobj.optString("errmsg");
            errcode_ = jobj.optInt("errcode");
        }
        catch(Exception e)
        {
            // Parse errors are logged with the full JSON text and not rethrown, so fields set
            // before the error keep their values.
            LogUtil.d("GetAssistantInfoResponse fromJson error,parse str is"+jobj.toString(),
                    false);
        }
    }
}
