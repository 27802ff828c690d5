package com.ibm.jsw.taglib;

/**
 * One choice of a select or a single column list table: an id, a display name and a value.
 */
public class SelectItem
{
   /**
    * All three start null and nothing here checks them; an unset property reads back as null.
    */
   private String id = null;
   private String name = null;
   private String value = null;

   public SelectItem() {
   }

   public String getId() {
      return id;
   }

   public void setId(String id) {
      this.id = id;
   }

   public String getName() {
      return name;
   }

   public void setName(String name) {
      this.name = name;
   }

   public String getValue() {
      return value;
   }

   public void setValue(String value) {
      this.value = value;
   }
}
