package com.huawei.bone.util;

import java.util.ArrayList;
import java.util.List;

/**
 * One kind of motion the band may show: its type, whether the band can record it (capacity 1),
 * the value shown for it, and the ids of the functions it has.
 */
public class MotionItem {

    private final int type;

    private int capacity;

    private int displayValue;

    private final List<Integer> functions = new ArrayList<Integer>();

    public MotionItem(int type, int capacity) {
        this.type = type;
        this.capacity = capacity;
    }

    public int getType() {
        return type;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public int getDisplayValue() {
        return displayValue;
    }

    public void setDisplayValue(int displayValue) {
        this.displayValue = displayValue;
    }

    public List<Integer> getFunctions() {
        return functions;
    }

    public void addFunction(int functionId) {
        functions.add(functionId);
    }
}
