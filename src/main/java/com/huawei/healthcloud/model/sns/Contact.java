package com.huawei.healthcloud.model.sns;

import java.util.HashMap;
import java.util.Map;

/**
 * A phone-book contact: its name and its details by kind (phones, emails, each a String[]).
 */
public class Contact {
    private String name;
    private Map<String, Object> contactInfoMap = new HashMap<String, Object>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Map<String, Object> getContactInfoMap() {
        return contactInfoMap;
    }
}
