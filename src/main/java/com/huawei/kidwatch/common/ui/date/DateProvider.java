package com.huawei.kidwatch.common.ui.date;

public class DateProvider {
}
