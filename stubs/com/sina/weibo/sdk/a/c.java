/*
 * Stand-in for the Weibo SDK's authorization listener (a sign-in service, not rebuilt).
 */
package com.sina.weibo.sdk.a;

import android.os.Bundle;

public interface c {

    void onComplete(Bundle values);

    void onWeiboException(com.sina.weibo.sdk.c.c exception);

    void onCancel();
}
