package com.dalterio.module.data;

/**
 * The profile fields of the user centre (get_extra_info).
 */
public class PersonalInfo {

    /**
     * Every field is a string, birthday too, and null until the profile fills it.
     */
    public String sex;
    public String birthday;
    public String country;
    public String province;
    public String city;
}
