package com.huawei.sns.model.group;

import com.huawei.sns.server.group.GetGroupMemberListResponse$GroupMember;

/**
 * A member of a group as the screens show it: the server's member record (uid, nicknames,
 * avatar addresses, join time).
 */
public class GroupMember extends GetGroupMemberListResponse$GroupMember {
}
