<%@ taglib uri='jsw.tld' prefix='jsw' %>
<jsw:include tags="debugger"/>
<jsw:trace id="outer" startMessage="begin" endMessage="done"><jsw:trace msg="inside"/></jsw:trace>
