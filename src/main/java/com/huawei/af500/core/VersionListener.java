package com.huawei.af500.core;

/**
 * Marks the item of the about screen (app, band firmware or change log) whose version is being
 * looked up.
 */
public interface VersionListener {
}
