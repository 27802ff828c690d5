<%@ taglib uri='jsw.tld' prefix='jsw' %>
<jsw:include tags="toolbar"/>
<jsw:toolbar id="tb" isVertical="true" style="flat">
  <jsw:toolbarButton id="add" buttonText="Add" altText="Add one" imageFileTemplate="add" imageIndex="2"/>
  <jsw:toolbarButton id="del" buttonText="Delete" altText="Delete it" isEnabled="false" isShowingText="false"/>
</jsw:toolbar>
<% if (request.getParameter("outside") != null) { %><jsw:toolbarButton id="lost" buttonText="Lost"/><% } %>
