/*
 * Holds a user's profile as fixed values: the constructor sets all seven fields once and each
 * getter returns one unchanged. Height, weight and age stay as text, so turning them into numbers
 * is left to whoever reads them.
 */
package com.huawei.bone.social.model;

import java.util.ArrayList;

/**
 * A user's profile as the profile page shows it: name, height, weight, age, status, interests and
 * the address of the avatar.
 */
public class Profile {

    private final String name;

    private final String height;

    private final String weight;

    private final String age;

    private final String status;

    private final ArrayList<CharSequence> interests;

    private final String imageUrl;

    public Profile(String name, String height, String weight, String age, String status,
            ArrayList<CharSequence> interests, String imageUrl) {
        this.name = name;
        this.height = height;
        this.weight = weight;
        this.age = age;
        this.status = status;
        // The list passed in is kept itself rather than copied, so changes the caller makes to it
        // later show through getInterests.
        this.interests = interests;
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getAge() {
        return age;
    }

    public String getStatus() {
        return status;
    }

    public ArrayList<CharSequence> getInterests() {
        return interests;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
