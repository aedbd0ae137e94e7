/*
 * Holds one sleep sample: a state value, coded as the class note describes, and its position
 * index. Both are boxed Integer, so they are null until set rather than 0, and unboxing a null
 * throws.
 */
package com.huawei.healthcloud.module;

/**
 * 每个这个点值为 10分钟
 * 1:浅睡
 * 2:深睡
 * 3:清醒
 * 0则为默认值
 * 
 */
public class SleepPoint {

    private Integer value;
    
    private Integer currentIdx;

    
    public Integer getValue() {
        return value;
    }

    
    public void setValue(Integer value) {
        this.value = value;
    }

    
    
    
    public Integer getCurrentIdx() {
        return currentIdx;
    }


    
    public void setCurrentIdx(Integer currentIdx) {
        this.currentIdx = currentIdx;
    }


    @Override
    public String toString() {
        return "SleepPoint [value=" + value + ", currentIdx=" + currentIdx
                + "]";
    }
}
