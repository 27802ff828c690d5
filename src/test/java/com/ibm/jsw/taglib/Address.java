package com.ibm.jsw.taglib;

/** A bean nested in Person. */
public class Address {
    private String street = "";
    private String city = "";

    public String getStreet() { return street; }
    public void setStreet(String street) { this.street = street; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
}
