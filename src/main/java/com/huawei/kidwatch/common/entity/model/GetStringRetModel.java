/*
 * Wraps one string result plus a CommonState, both non-null at construction.
 */
package com.huawei.kidwatch.common.entity.model;

public class GetStringRetModel extends BaseEntityModel {
    /**
     * 内部请求和响应用实体 用于app内部
     * 
     */
    private static final long serialVersionUID = 9077384547756030938L;
    public String data = "";
    public CommonState commonState = new CommonState();

    @Override
    public String toString() {
        // commonState is not printed; only data and the inherited retCode and retMsg are.
        return "GetStringRetModel [data=" + data + ", retCode=" + retCode + ", retMsg=" + retMsg + "]";
    }

}
