/*
 * Declares the data-parsing module contract as an IModule. Its ParseModuleType enum gives two
 * IModuleType constants that identify parse module kinds.
 */
package com.huawei.healthcloud.cardui.manager.parse;

import com.huawei.healthcloud.common.android.ui.model.IModule;
import com.huawei.healthcloud.common.android.ui.model.IModuleType;

/**
 * 数据解析模块
 */

public interface IDataParseModule extends IModule {

    /**
     * 解析模块类型定义
     */
    enum ParseModuleType implements IModuleType {
        USER_INFORMATION_PARSE,
        NOT_NEED_PARSE_MODULE;
    }
}
