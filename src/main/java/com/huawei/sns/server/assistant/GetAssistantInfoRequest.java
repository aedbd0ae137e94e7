package com.huawei.sns.server.assistant;

import com.huawei.sns.util.protocol.snsKit.bean.AssistRequestBean;

import java.lang.reflect.Field;

/**
 * get assistant info request bean
 * 
 *
 */
public class GetAssistantInfoRequest extends AssistRequestBean
{
    /**
     * assistant account id
     */
    public long account_id_;

    /**
     * get assistant info method name
     */
    public static final String APIMETHOD = "/get_account_info";
    
    /**
     * The module here is /api/client, not the IFriend or IGroup modules the SNS requests use.
     */
    public GetAssistantInfoRequest()
    {
        method = APIMETHOD;
        module = "/api/client"; 
    }
    
    /**
     * get the field value of the parameter
     *
     * @param field.
     * @return Object.
     * @throws IllegalAccessException     Exception for access.
     * @throws IllegalArgumentException    Exception for argument.
     */
    @Override
    protected Object getValue(Field field)
            throws IllegalAccessException, IllegalArgumentException
    {
        // Long fields such as account_id_ come back boxed from Field.get and are returned
        // unchanged; all other fields fall through to the parent's getValue.
        if(null != field.get(this))
        {
            if(field.get(this) instanceof Long)
            {
                return field.get(this);
            }
        }
        return super.getValue(field);
    }
}
