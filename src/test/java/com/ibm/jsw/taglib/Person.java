/*
 * Holds one person's values as bean properties, each with a getter and a setter, so code that
 * works through property names can read and write them; address nests a second bean, and friends
 * holds further Person beans for nested data.
 */
package com.ibm.jsw.taglib;

import java.util.Date;

/** A bean the test pages put into the object cache as an application does. */
public class Person {
    /**
     * id, name, path and color start as empty strings, so reading them before any setter gives
     * text rather than null.
     */
    private String id = "";
    private String name = "";
    private String path = "";
    private int age;
    private boolean member;
    /**
     * born, nicknames and friends have no default and stay null until their setters run.
     */
    private Date born;
    private String color = "";
    private String[] nicknames;
    /**
     * Each new Person gets its own Address, so nested properties such as address.city can be read
     * on a fresh bean; setAddress can still put null here.
     */
    private Address address = new Address();
    private Person[] friends;

    public Person() {}

    /**
     * Sets only the three text properties; age stays 0, member false and the rest keep the
     * defaults above.
     */
    public Person(String id, String name, String path) {
        this.id = id;
        this.name = name;
        this.path = path;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public int getAge() { return age; }
    public void setAge(int age) { this.age = age; }
    public boolean isMember() { return member; }
    public void setMember(boolean member) { this.member = member; }
    public Date getBorn() { return born; }
    public void setBorn(Date born) { this.born = born; }
    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }
    public String[] getNicknames() { return nicknames; }
    public void setNicknames(String[] nicknames) { this.nicknames = nicknames; }
    public Address getAddress() { return address; }
    public void setAddress(Address address) { this.address = address; }
    public Person[] getFriends() { return friends; }
    public void setFriends(Person[] friends) { this.friends = friends; }
}
