<%@ page import="com.ibm.jsw.taglib.*" %>
<%@ taglib uri='jsw.tld' prefix='jsw' %>
<jsw:include tags="listTable"/>
<%
    ObjectCache cache = JswTagUtility.getObjectCache(pageContext);
    Person[] people = { new Person("1", "Ann", "b"), new Person("2", "Bob", "a.c"), new Person("3", "Cy", "a") };
    people[0].setBorn(new java.util.Date(0));
    people[0].getAddress().setCity("Oslo");
    cache.setAttribute("people", people);
    cache.setAttribute("onePerson", people[1]);
    if (request.getParameter("gaps") != null) { people[0].setAddress(null); people[1] = null; }
    SelectItem yes = new SelectItem(); yes.setId("y"); yes.setName("Yes"); yes.setValue("true");
    SelectItem no = new SelectItem(); no.setId("n"); no.setName("No"); no.setValue("false");
    cache.setAttribute("choices", new SelectItem[] {yes, no});
    cache.setAttribute("jsw_internal_jswListTablesel_modelId", "2;3");
    cache.setAttribute("jsw_internal_jswListTablesel_highlightedId", "3");
%>
<jsw:listTable id="cols" model="people" idProperty="id" rows="5">
  <jsw:listTableColumn id="name" header="Name" property="name" width="40%" isSortable="true">return rowValue.toUpperCase();</jsw:listTableColumn>
  <jsw:listTableColumn id="born" header="Born" property="born" dateFormat="yyyy"/>
  <jsw:listTableColumn id="member" header="Member" property="member" directCellEdit="true" model="choices" idProperty="id" valueProperty="value" displayProperty="name"/>
</jsw:listTable>
<jsw:listTable id="auto" model="people" idProperty="id">
  <jsw:listTableAutoColumn id="addr" property="address" sortKey="order"/>
</jsw:listTable>
<jsw:listTable id="one" model="onePerson" idProperty="id">
  <jsw:listTableColumn id="oneName" header="Name" property="name"/>
</jsw:listTable>
<jsw:listTable id="paths" model="people" idProperty="id" pathProperty="path">
  <jsw:listTableColumn id="pathName" header="Name" property="name"/>
</jsw:listTable>
<jsw:listTable id="sel" model="people" idProperty="id">
  <jsw:listTableColumn id="selName" header="Name" property="name"/>
</jsw:listTable>
regenerated=<%= ((BeanToJavaScriptGenerator) cache.getAttribute("jswListTablecols_internal_model_generator")).toJavaScript(request, people) %>
<% if (request.getParameter("missing") != null) { %>
<jsw:listTable id="none" model="nothing" idProperty="id"/>
<% } %>
