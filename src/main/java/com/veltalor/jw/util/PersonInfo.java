/*
 * Mutable holder for a person's name, address, email and gender, filled through setters. Each
 * field stays null until its setter is called, and nothing here checks the values.
 */
package com.veltalor.jw.util;

public class PersonInfo {
    private String name;
    private String address;
    private Gender gender;
    private String email;

    public String getName() {
        return name;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
