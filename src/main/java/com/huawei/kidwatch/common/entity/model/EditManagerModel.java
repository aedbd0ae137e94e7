/*
 * Holds a single UserInfo in the public info field, in addition to whatever state it inherits.
 */
package com.huawei.kidwatch.common.entity.model;

public class EditManagerModel extends BaseEntityModel {
    private static final long serialVersionUID = -8429246251287724528L;

    public UserInfo info;

}
