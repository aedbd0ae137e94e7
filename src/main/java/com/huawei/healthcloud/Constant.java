/*
 * Declares an empty public class; it holds no fields or methods.
 */
package com.huawei.healthcloud;

public class Constant {
}
