package com.huawei.healthcloud.common.android.ui.model;

/**
 * UI数据状态接口类.
 * 
 */
public interface IModule {

    /**
     * 获取模块类型.
     * 
     * @return 模块类型
     */
    public IModuleType getModuleType();
}
