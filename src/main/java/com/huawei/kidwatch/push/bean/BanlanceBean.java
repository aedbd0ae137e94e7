/*
 * Push bean whose data field holds a Banlance, created non-null; toString prints it with a null
 * guard.
 */
package com.huawei.kidwatch.push.bean;

import com.huawei.kidwatch.common.entity.model.Banlance;

public class BanlanceBean extends KOnePushBeanBase {
    public Banlance data = new Banlance();


    @Override
    public String toString() {
        return (data == null) ? "BanlanceBean{" +
                "data=" + data + '}' : "BanlanceBean{" +
                "data=" + data.toString() +
                '}';
    }
}
