<%@ page contentType="text/html; charset=UTF-8" import="com.ibm.jsw.taglib.*" %>
<%@ taglib uri='jsw.tld' prefix='jsw' %>
<%!
    /** A person of the example; the tags read and write its properties. */
    public static class Person {
        private String id = "";
        private String name = "";
        private int age;
        private boolean member;
        private java.util.Date born;
        public Person() {}
        Person(String id, String name, int age, boolean member) {
            this.id = id; this.name = name; this.age = age; this.member = member;
            this.born = new java.util.GregorianCalendar(2026 - age, 0, 1).getTime();
        }
        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public int getAge() { return age; }
        public void setAge(int age) { this.age = age; }
        public boolean getMember() { return member; }
        public void setMember(boolean member) { this.member = member; }
        public java.util.Date getBorn() { return born; }
        public void setBorn(java.util.Date born) { this.born = born; }
    }
%>
<html>
<head>
<title>Widget tag library example</title>
<jsw:include tags="listTable,toolbar,tree,form,formText,formCheckBox,formDatePicker,formButton"/>
<%
    // What an application does: put its beans and their model handler into the object cache.
    ObjectCache cache = JswTagUtility.getObjectCache(pageContext);
    if (cache.getAttribute("people") == null) {
        Person[] people = { new Person("1", "Ada", 36, true), new Person("2", "Brian", 52, false),
                            new Person("3", "Chen", 28, true) };
        FormListTableModelHandler handler = new FormListTableModelHandler();
        handler.setModelClass(Person.class);
        handler.setIdProperty("id");
        handler.setModelArray(people);
        handler.setModelArraySessionKey("peopleList");
        cache.setAttribute("peopleList", people);
        cache.setAttribute("people", handler);
    }
%>
</head>
<body>
<h1>Widget tag library example</h1>

<jsw:toolbar id="main">
  <jsw:toolbarButton id="add" buttonText="Add" altText="Add a person" imageFileTemplate="add"/>
  <jsw:toolbarButton id="edit" buttonText="Edit" altText="Edit the person" imageFileTemplate="edit"/>
  <jsw:toolbarButton id="delete" buttonText="Delete" altText="Delete the person" imageFileTemplate="delete" isEnabled="false"/>
</jsw:toolbar>

<jsw:listTable id="people" model="peopleList" idProperty="id" modelHandler="people">
  <jsw:listTableColumn id="name" header="Name" property="name" isSortable="true"/>
  <jsw:listTableColumn id="age" header="Age" property="age" align="right"/>
  <jsw:listTableColumn id="born" header="Born" property="born" dateFormat="SHORT"/>
</jsw:listTable>

<jsw:tree id="places">
  <jsw:treeNode id="europe" label="Europe">
    <jsw:treeNode id="paris" label="Paris" href="#paris"/>
    <jsw:treeNode id="rome" label="Rome" href="#rome"/>
  </jsw:treeNode>
  <jsw:treeNode id="asia" label="Asia"/>
</jsw:tree>

<jsw:form id="person" modelHandler="people" modelId="1" action="submit.jsp">
  <jsw:formText id="name" label="Name" property="name"/>
  <jsw:formText id="age" label="Age" property="age" width="5em"/>
  <jsw:formCheckBox id="member" label="Member" property="member" value="true" valueUnchecked="false"/>
  <jsw:formDatePicker id="born" dateLabel="Born" property="born" showTime="false"/>
  <jsw:formButton id="save" label="Save"/>
</jsw:form>
</body>
</html>
