package com.huawei.framework.log;

// WIP shell
public class LogConfig {
}
