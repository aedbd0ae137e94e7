package com.huawei.bone.sns.portrait;

/**
 * Why a portrait is being picked.
 */
public enum PortraitAction {
    UPDATE
}
