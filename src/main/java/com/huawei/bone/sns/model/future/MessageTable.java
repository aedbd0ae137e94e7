/*
 * Serializable record for one stored chat message: who sent it and to which group, its title,
 * content and type code, an attachment uri and image, the send state and creation time, plus flags
 * that only drive how the message list draws it.
 */
package com.huawei.bone.sns.model.future;

import java.io.Serializable;

/**
 * value object of message table information in db
 */
public class MessageTable implements Serializable
{
    public long id;
    public String customer_id = "";
    public String group_id;
    public String message_tilte = "";
    public String message_content;

    public int message_type;

    public String uri = "";
    public String image = "";
    public boolean is_sender = false;
    /**
     * Every new instance starts at 1; nothing in this class changes it.
     */
    public int send_state = 1;
    public long createtime;
    public String user_id;
    public boolean show_date = false;
    public boolean isLoading = true;
    public boolean isLoadingUrl = false;

}
