/*
 * Carries an id, a data string and an integer type that says which kind of id it holds.
 */
package com.huawei.kidwatch.common.entity.model;

public class SynchronizePushIOEntityModel extends BaseEntityModel {
    public String id = ""; // 设备编码或设备ID

    public String data = "";

    public int type; // id的类型

    @Override
    public String toString() {
        return "  id = " + id + "  data = " + data + "  type = " + type;
    }
}
