/*
 * A serializable bean whose setters and getters pass each value through unchanged; no member
 * converts units or checks the birthday format.
 */
package com.huawei.healthcloud.model;

import java.io.Serializable;

/**
 * A user's profile as the cloud returns it. Birthday is "yyyyMMdd"; height is in cm and weight in
 * kg when clientSet is 0 (metric), else in the imperial units.
 */
public class UserProfile implements Serializable {
    /**
     * A fixed serialVersionUID lets Java serialization read back bytes written by a compatible
     * form of this class instead of failing on a computed id mismatch.
     */
    private static final long serialVersionUID = 1L;

    private String name;
    private String birthday;
    /**
     * The number fields are Integer, so each may be null when left unset; unboxing a null one to
     * int throws NullPointerException.
     */
    private Integer gender;
    private String portraitUrl;
    private Integer height;
    private Integer weight;
    private Integer clientSet;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public Integer getClientSet() {
        return clientSet;
    }

    public void setClientSet(Integer clientSet) {
        this.clientSet = clientSet;
    }
}
