<%@ page import="com.ibm.jsw.taglib.*" %>
<%@ taglib uri='jsw.tld' prefix='jsw' %>
<jsw:include tags="toolbar,listTable"/>
<% JswTagUtility.getObjectCache(pageContext).setAttribute("people", new Person[] { new Person("1", "Ann", "a") }); %>
<jsw:handler id="a" target="tb" targetWin="parent">
  <jsw:handlerMapping event="onButtonClick" eventType="add" action="doAdd" args="1">alert('added');</jsw:handlerMapping>
  <jsw:handlerMapping event="onLoad" action="doNothing"/>
</jsw:handler>
<jsw:handler id="b" eventType="edit">
  <jsw:handlerMapping event="onButtonClick" eventType="add" action="doEdit"/>
</jsw:handler>
<jsw:toolbar id="tb" handler="a, b" eventType="tools"/>
<jsw:listTable id="lt" model="people" idProperty="id">
  <jsw:listTableColumn id="n" header="Name" property="name" handler="a, b"/>
</jsw:listTable>
