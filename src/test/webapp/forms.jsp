<%@ page import="com.ibm.jsw.taglib.*" %>
<%@ taglib uri='jsw.tld' prefix='jsw' %>
<jsw:include tags="form,formText,formSelect"/>
<%
    ObjectCache cache = JswTagUtility.getObjectCache(pageContext);
    if (request.getParameter("reset") != null || cache.getAttribute("ph") == null) {
        Person ann = new Person("1", "Ann", "a");
        ann.setBorn(new java.util.Date(0));
        ann.setNicknames(new String[] {"Annie", "Nan"});
        ann.setFriends(new Person[] { new Person("2", "Bob", "b") });
        Person[] people = { ann, new Person("3", "Cy", "c") };
        cache.setAttribute("ph", new RecordingHandler(people, true));
        cache.removeAttribute("ph_jsw_internal_model");
        cache.removeAttribute("ph_jsw_internal_modelId");
        cache.setAttribute("people", people);
        Address oslo = new Address(); oslo.setCity("Oslo");
        FormListTableModelHandler ah = new FormListTableModelHandler();
        ah.setModelClass(Address.class); ah.setIdProperty("city"); ah.setModelArray(new Address[] {oslo});
        cache.setAttribute("ah", ah);
        SelectItem a = new SelectItem(); a.setId("a"); a.setName("Alpha"); a.setValue("1");
        SelectItem b = new SelectItem(); b.setId("b"); b.setName("Beta"); b.setValue("2");
        cache.setAttribute("letters", new SelectItem[] {a, b});
    }
    if (cache.getAttribute("fresh") == null) cache.setAttribute("fresh", new RecordingHandler(new Person[0], true));
    String id = request.getParameter("id");
    String notes = "say \"hi\"\\\n</script>bye";
%>
<jsw:form id="f" modelHandler="ph" modelId="<%= id %>" action="save.jsp" focus="name" labelAlign="right" height="200">
  <jsw:formText id="name" label="Name" property="name" limit="40" initValue="x" width="50%"/>
  <jsw:formPassword id="secret" label="Secret" property="path" limit="8"/>
  <jsw:formTextArea id="notes" label="Notes" property="color" rows="3" initValue="<%= notes %>"/>
  <jsw:formCheckBox id="member" label="Member" property="member" value="true" valueUnchecked="false" isSelected="true"/>
  <jsw:formRadio id="r1" label="Yes" property="age" value="1" isSelected="true"/>
  <jsw:formSelect id="letter" label="Letter" property="color" model="letters" idProperty="id" valueProperty="value" displayProperty="name" selectedIds="a,b" multiSelect="true" rows="2"/>
  <jsw:formSelect id="friend" label="Friend" property="path" model="people" idProperty="id" valueProperty="id" displayProperty="name"/>
  <jsw:formHidden id="hid" property="id" initValue="h"/>
  <jsw:formButton id="go" label="Go" buttonType="submit"/>
  <jsw:formLabel id="lab" label="Label" text="Some text"/>
  <jsw:formDatePicker id="born" dateLabel="Born" timeLabel="At" property="born" dateFilter="MONTH,YEAR"/>
  <jsw:formPrompter id="pick" label="Pick" property="name" src="pick.jsp" prompterLabel="Choose" dlgTitle="Choose one"/>
  <jsw:formNoWrapSection id="nws" label='Row "1" </script>'><jsw:formText id="inRow" property="name"/></jsw:formNoWrapSection>
  <jsw:formHtmlSection id="html" height="10"><b>C:\dir\</b></jsw:formHtmlSection>
  <jsw:formRadioSection id="rs" label="Choice" property="color" value="red"><jsw:formText id="inRadio" property="name"/></jsw:formRadioSection>
  <jsw:formCheckBoxSection id="cs" label="Check" property="member" value="true"><jsw:formText id="inCheck" property="name"/></jsw:formCheckBoxSection>
  <jsw:formExpandableSection id="es" label="More" preExpanded="true"><jsw:formText id="inExpand" property="name"/></jsw:formExpandableSection>
  <jsw:formGroupBoxSection id="gs" label="Group" width="90%"><jsw:formText id="inGroup" property="name"/></jsw:formGroupBoxSection>
</jsw:form>
<jsw:form id="plain" action="save.jsp"/>
<jsw:form id="fresh" modelHandler="fresh"/>
<jsw:form id="addr" modelHandler="ah" modelId="Oslo" limitKey="limit">
  <jsw:formText id="city" label="City" property="city"/>
</jsw:form>
calls=<%= ((RecordingHandler) cache.getAttribute("ph")).calls %>
cached=<%= cache.getAttribute("ph_jsw_internal_modelId") %>
fresh=<%= ((RecordingHandler) cache.getAttribute("fresh")).calls %>
