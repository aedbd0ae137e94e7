package com.huawei.healthcloud.common.android.ui.model;

import java.io.Serializable;

/**
 * 定义UI数据层类型.
 * 
 */
public interface IModuleType extends Serializable {

}
