package com.ibm.jsw.taglib;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Orders the properties of Address by the descriptor value "order" (city before street), gives
 * the city a "limit" of 20, the street an enumeration of display names and values, and the floor
 * (with no order) one whose values are numbers.
 */
public class AddressBeanInfo extends SimpleBeanInfo {
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            PropertyDescriptor city = new PropertyDescriptor("city", Address.class);
            city.setValue("order", Integer.valueOf(1));
            city.setValue("limit", Integer.valueOf(20));
            PropertyDescriptor street = new PropertyDescriptor("street", Address.class);
            street.setValue("order", Integer.valueOf(2));
            // Read in threes. The tests expect the first of each three as the display name and the
            // second as the value.
            street.setValue("enumerationValues", new Object[] {"Main street", "main", "Main", "Side street", "side", "Side"});
            PropertyDescriptor floor = new PropertyDescriptor("floor", Address.class);
            // The values are Integer, and the form writes them as strings, so the second value
            // shows as "1".
            floor.setValue("enumerationValues", new Object[] {"Ground", Integer.valueOf(0), "0", "First", Integer.valueOf(1), "1"});
            // The array order differs from the "order" values, so a page that lists city before
            // street proves the sort.
            return new PropertyDescriptor[] {street, city, floor};
        } catch (IntrospectionException e) {
            throw new IllegalStateException(e);
        }
    }
}
