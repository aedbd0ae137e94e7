package com.huawei.bone.service.utils;

// WIP shell
public class WeatherThread {
}
