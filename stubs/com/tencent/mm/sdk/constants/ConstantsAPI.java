/*
 * Stand-in for the WeChat SDK's command types (com.tencent.mm.sdk.constants); no WeChat here.
 */
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {
    int COMMAND_SENDAUTH = 1;

    int COMMAND_SENDMESSAGE_TO_WX = 2;

    int COMMAND_GETMESSAGE_FROM_WX = 3;

    int COMMAND_SHOWMESSAGE_FROM_WX = 4;
}
