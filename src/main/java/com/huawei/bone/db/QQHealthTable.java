package com.huawei.bone.db;

/**
 * The QQ health account row as the QQ health screens read it; the same row as QqHealthTable.
 */
public class QQHealthTable extends QqHealthTable {
}
