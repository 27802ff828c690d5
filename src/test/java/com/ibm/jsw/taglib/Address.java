/*
 * A plain bean with a street, a city and a floor; street and city start as empty strings rather
 * than null, and the floor at zero.
 */
package com.ibm.jsw.taglib;

/** A bean nested in Person. */
public class Address {
    private String street = "";
    private String city = "";
    private int floor;

    public String getStreet() { return street; }
    public void setStreet(String street) { this.street = street; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public int getFloor() { return floor; }
    public void setFloor(int floor) { this.floor = floor; }
}
