/*
 * Mutable holder pairing a username with a password through plain getters and setters; neither
 * value is validated, and both start null.
 */
package com.dalterio.module.data.model;

public class LoginCredentials {

    private String username;

    private String password;

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
