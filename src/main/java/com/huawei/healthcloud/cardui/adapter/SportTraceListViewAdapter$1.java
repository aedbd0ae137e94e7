/*
 * Empty class declaring no fields or methods; nothing in these files uses it.
 */
package com.huawei.healthcloud.cardui.adapter;

class SportTraceListViewAdapter$1 {
}
