<%@ page import="com.ibm.jsw.taglib.*" %>
<%@ taglib uri='jsw.tld' prefix='jsw' %>
<jsw:include tags="form,formListTable"/>
<%
    ObjectCache cache = JswTagUtility.getObjectCache(pageContext);
    Person ann = new Person("1", "Ann", "a");
    ann.setFriends(new Person[] { new Person("2", "Bob", "b"), new Person("3", "Cy", "c") });
    cache.setAttribute("ph", new RecordingHandler(new Person[] {ann}, true));
    cache.removeAttribute("ph_jsw_internal_model");
    cache.setAttribute("others", new Person[] { new Person("9", "Di", "d") });
    cache.setAttribute("address_internal_model_array", new Address[0]);
    cache.setAttribute("address_internal_model_array_idProperty", "city");
%>
<jsw:form id="f" modelHandler="ph" modelId="1">
  <jsw:formListTable id="friends" label="Friends" property="friends" idProperty="id" showEditBar="true" showOrderBar="true">
    <jsw:listTableColumn id="fname" header="Name" property="name"/>
  </jsw:formListTable>
</jsw:form>
<jsw:formListTable id="others" property="others" model="others" idProperty="id" showEditBar="true" permissionChecking="none">
  <jsw:listTableColumn id="oname" header="Name" property="name"/>
</jsw:formListTable>
