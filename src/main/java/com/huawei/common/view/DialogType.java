package com.huawei.common.view;

/** The kind of a CustomDialog: a plain one, or one that shows a spinning progress beside its message. */
public enum DialogType {
  NORMAL,
  PROGRESS
}
