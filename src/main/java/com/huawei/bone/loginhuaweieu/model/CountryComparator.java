package com.huawei.bone.loginhuaweieu.model;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders countries by name, as the phone's language sorts.
 */
public class CountryComparator implements Comparator<CountryEntry> {
    private final Collator collator = Collator.getInstance();

    @Override
    public int compare(CountryEntry a, CountryEntry b) {
        return collator.compare(a.getName(), b.getName());
    }
}
