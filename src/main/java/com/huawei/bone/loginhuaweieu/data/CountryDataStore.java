package com.huawei.bone.loginhuaweieu.data;

import com.huawei.bone.loginhuaweieu.model.CountryEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Finds the countries of a list that match what the user types: by name or dialing number.
 */
public class CountryDataStore {
    /**
     * @return the countries whose name contains text (any case) or whose number starts with it;
     *         all of them for an empty text
     */
    public List<CountryEntry> search(List<CountryEntry> countries, String text) {
        if (text == null || text.trim().isEmpty()) {
            return countries;
        }
        String key = text.trim().toLowerCase(Locale.getDefault());
        List<CountryEntry> found = new ArrayList<CountryEntry>();
        for (CountryEntry entry : countries) {
            if (entry.getName().toLowerCase(Locale.getDefault()).contains(key) || entry.getNumber().startsWith(key)) {
                found.add(entry);
            }
        }
        return found;
    }
}
