package com.huawei.bone.view;

/**
 * Formats the numbers a screen shows on its wheels, such as 5 as "05".
 */
public interface ValueFormatter {

    String formatTwoDigits(int number);
}
