<%@ page import="com.ibm.jsw.taglib.*" %>
<%@ taglib uri='jsw.tld' prefix='jsw' %>
<jsw:include tags="form"/>
<%
    // What an application does with a form's post: the values go into the model the form cached,
    // then the model handler checks and keeps it.
    ObjectCache cache = JswTagUtility.getObjectCache(pageContext);
    ModelHandler handler = (ModelHandler) cache.getAttribute("ph");
    Person person = (Person) cache.getAttribute("ph_jsw_internal_model");
    String result;
    try {
        RequestToBeanConverter.storeValues(request, application, cache, person, true);
        handler.validateItem(person, request, cache);
        handler.submitItem(person, request, cache);
        StringBuilder friends = new StringBuilder();
        for (int i = 0; person.getFriends() != null && i < person.getFriends().length; i++) friends.append(person.getFriends()[i].getName()).append(';');
        result = person.getName() + "|" + person.getAge() + "|" + person.isMember() + "|"
            + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(person.getBorn()) + "|"
            + java.util.Arrays.toString(person.getNicknames()) + "|" + person.getAddress().getCity() + "|" + friends;
    } catch (ModelHandlerException e) {
        result = "error: " + e.getMessage();
    }
%>
result=<%= result %>
