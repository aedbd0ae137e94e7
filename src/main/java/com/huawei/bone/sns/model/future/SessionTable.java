/*
 * Serializable record for one conversation in the session list: the peer's ids, name and avatar,
 * the last message time and text, and the unread and loading flags.
 */
package com.huawei.bone.sns.model.future;

import java.io.Serializable;

public class SessionTable implements Serializable{

    public int id;
    public String customer_id;
    public String user_id;
    public String group_id;
    /**
     * Defaults to 2, the integer that MessageType.MESSAGE is declared with.
     */
    public int message_type = 2;
    public String customer_name = "";

    public String customer_avatar_url = "";
    public long lastmsgtime;
    public String lastmsgcontent = "";
    public boolean ishave_unread = true;
    public boolean isLoading = true;
    public boolean isLoadingUrl = false;

}
