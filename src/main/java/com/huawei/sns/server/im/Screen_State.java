package com.huawei.sns.server.im;

/**
 * The screen as IMCoreService last heard of it.
 */
enum Screen_State {
    Screen_InitState,
    Screen_On,
    Screen_Off
}
