/*
 * Mutable holder for a user's token, display name and avatar string, exposed through getters and
 * setters; each field stays null until its setter is called.
 */
package com.dalterio.module.data.model;

public class UserInfo {

    private String token;

    private String name;

    private String avatar;

    public String getToken() {
        return token;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
