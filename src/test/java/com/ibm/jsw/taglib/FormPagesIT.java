/*
 * Renders the form test pages and checks the script each form tag writes, the model handler calls
 * they make and the model they fill, then posts forms and checks what reaches the bean through the
 * page's printed result. Within one test all requests share a session, so an item one page caches
 * is still there for the next.
 */
package com.ibm.jsw.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Forms, auto sections and form list tables from a page, and a form's post reaching its bean. */
public class FormPagesIT extends Pages {

    @Test
    public void formWritesItsFieldsSectionsAndNewModel() throws Exception {
        String page = get("forms.jsp");
        // The textarea's initial text comes out with its quotes, backslash and newline escaped and
        // "</script>" written as "<\/script>", so the string cannot end the page's script element.
        assertHas(page, "var jswFormf = new jswForm(\"f\", \"ph\", \"/save.jsp?jsw_iid=\", \"new\", \"name\", \"right\",\"200\");",
            "jswFormf.setInitAdd(true);",
            "new jswFormText(\"name\", \"Name\", \"name\", \"\", 0,true, \"50%\", 40, \"x\", \"\");",
            "new jswFormPassword(\"secret\", \"Secret\", \"path\", \"\", 0,true, \"100%\", 8, \"\");",
            "new jswFormTextArea(\"notes\", \"Notes\", \"color\", \"\", 0,true, \"3\",\"100%\",\"say \\\"hi\\\"\\\\\\n<\\/script>bye\");",
            "new jswFormCheckBox(\"member\", \"Member\", \"member\", \"\", 0,true,\"true\",\"false\",\"right\",false,true);",
            "new jswFormRadio(\"r1\", \"Yes\", \"\", \"age\", \"\", 0,true,false,\"1\",\"right\",\"true\");",
            "new jswFormSelect(\"letter\", \"Letter\", \"color\", \"\", 0,true,\"100%\",\"2\",true,\"id\",\"value\",\"name\",[\"a\",\"b\"]);",
            "jswModelletter[1].name = \"Beta\";", "jswModelfriend[1].name = \"Cy\";",
            "new jswFormHidden(\"hid\", \"id\", \"h\");", "new jswFormButton(\"go\", \"Go\", \"jswFormButtongo\", \"\", 0,true,\"submit\");",
            "new jswFormLabel(\"lab\",\"Label\",\"\",\"\",0,true,\"Some text\",\"\");",
            "new jswFormDatePicker(\"born\", \"Born\", \"At\", \"born\", \"\", 0,true,true,true,true,150,150,\"MONTH,DAY,YEAR\",\"HOUR,MINUTE\",",
            "jswFormDatePickerborn.setShowDay(false);", "[\"January\",\"February\",",
            "new jswDialog(\"_internal_pick\", \"/pick.jsp?jsw_iid=\", \"ph\", \"\", \"Choose+one\",",
            "new jswFormPrompter(\"pick\", \"Pick\", \"name\", \"\", 0,true,\"100%\", \"Choose\", \"\");",
            "jswFormPrompterpick.setDialogVarName(\"jswDialog_internal_pick\");",
            "new jswFormNoWrapSection(\"nws\", \"Row \\\"1\\\" <\\/script>\");", "jswFormNoWrapSectionnws.addElement(jswFormTextinRow);",
            "new jswFormHtmlSection(\"html\",\"10\",\"100%\",\"<b>C:\\\\dir\\\\<\\/b>\");",
            "jswFormRadioSectionrs.addElement(jswFormRadiors);", "jswFormCheckBoxSectioncs.addElement(jswFormCheckBoxcs);",
            "new jswFormExpandableSection(\"es\", \"More\", \"\", 0,\"null\", true);", "setExpandArrowLabel(\"Show or hide\");",
            "new jswFormGroupBoxSection(\"gs\",\"Group\",\"null\",\"90%\");", "jswFormGroupBoxSectiongs.addElement(jswFormTextinGroup);",
            // the model with the properties the fields use
            "jswModelf.id = \"new\";", "jswModelf.member = \"false\";", "jswModelf.born = null;", "jswFormf.setModel(jswModelf);",
            "calls=[newItem]", "cached=new", "fresh=[newItem]",
            "var jswFormplain = new jswForm(\"plain\", \"\", \"/save.jsp?jsw_iid=\", \"\", \"\", \"left\",\"\");",
            "jswFormplain.writeHtml();",
            // limits from the descriptor's "limit" value
            "new jswFormText(\"city\", \"City\", \"city\", \"\", 0,true, \"100%\", 20, \"\", \"\");", "jswModeladdr.city = \"Oslo\";");
        // nicknames has no field in form f, so it is left out of that form's model.
        assertFalse(page, page.contains("jswModelf.nicknames"));
    }

    @Test
    public void anEditedItemReplacesTheCachedNewOne() throws Exception {
        get("forms.jsp");
        // The first request left a new item cached in the session; asking for item 3 cancels that
        // item before editing 3, and the form no longer starts in add mode.
        String page = get("forms.jsp?id=3");
        assertHas(page, "new jswForm(\"f\", \"ph\", \"/save.jsp?jsw_iid=\", \"3\",", "jswModelf.name = \"Cy\";",
            "calls=[newItem, cancelItem:new, editItem:3]", "cached=3");
        assertFalse(page, page.contains("setInitAdd"));
    }

    @Test
    public void datePickerNamesFollowTheRequestsLocale() throws Exception {
        // The Accept-Language header asks for French, so the month names and the weekday names,
        // starting with Sunday, follow that locale.
        assertHas(get("forms.jsp", "fr"), "[\"janvier\",\"février\",", "[\"dimanche\",\"lundi\",");
    }

    @Test
    public void autoSectionBuildsFieldsFromTheBeansProperties() throws Exception {
        String page = get("autoform.jsp");
        // Each property becomes a field labelled with its name and bound to a dotted path such as
        // p.name: a text field with no limit gets -1, a boolean a true and a false radio in one
        // no-wrap row, a string array a form list table, and the street's enumeration a select
        // whose rows pair a display name with a value, such as "Side street" with "side".
        assertHas(page, "new jswFormText(\"pname\", \"name\", \"p.name\", \"\", 0,true, \"100%\", -1, \"\", \"\");",
            "new jswFormText(\"page\", \"age\", \"p.age\",",
            "new jswFormDatePicker(\"pborn\", \"born\", \"\", \"p.born\", \"\", 0,true,true,false,true,",
            "new jswFormNoWrapSection(\"pmembernws\", \"member\");",
            "new jswFormRadio(\"pmember\", \"true\", \"\", \"p.member\", \"\", 0,true,false,\"true\",",
            "new jswFormRadio(\"pmember\", \"false\", \"\", \"p.member\", \"\", 0,true,false,\"false\",",
            "new jswFormListTable(\"pnicknames\", \"nicknames\", \"p.nicknames\",", "jswModelpnicknames[1].id = \"Nan\";",
            "new jswFormText(\"acity\", \"city\", \"address.city\", \"\", 0,true, \"100%\", 20,",
            "new jswFormSelect(\"astreet\", \"street\", \"address.street\", \"\", 0,true,\"100%\",\"1\",false,\"\",\"value\",\"name\",[]);",
            "jswModelastreet[1].name = \"Side street\";", "jswModelastreet[1].value = \"side\";",
            "jswModelfaddress0.street = \"main\";",
            "new jswFormText(\"alonecity\", \"city\", \"alone.city\", \"\", 0,true, \"30em\", -1,", "jswFormAutoSectionalone.writeHtml();",
            // an enumeration whose values are numbers
            "jswModelalonefloor[1].value = \"1\";");
        // AddressBeanInfo gives city order 1 and street order 2, so city comes first although its
        // descriptors list street first.
        assertTrue(page, page.indexOf("\"acity\"") < page.indexOf("\"astreet\""));
        // a string array property that is null gives an empty list
        assertHas(get("autoform.jsp?noNicknames=1"), "new jswFormListTable(\"pnicknames\", \"nicknames\", \"p.nicknames\",");
    }

    @Test
    public void formListTableEditsItsArrayThroughItsHandler() throws Exception {
        String page = get("formlist.jsp");
        // The friends table is bound to an array property and gets an internal model handler named
        // after itself, which its item dialog passes on in its query string.
        assertHas(page, "new jswFormListTable(\"friends\", \"Friends\", \"friends\", \"\", 0,true, false, [], [], false, \"id\", \"\", \"100%\",false,true,\"10\",\"\",\"\",\".\",\"\",true,0,true,true,false);",
            "jswModelfriends[1].name = \"Cy\";", "jswFormListTablefriends.setPropertyTypeIsArray(true);",
            "jswFormListTablefriends.setModelHandler(\"jswFormListTablefriends_internal_mh\");",
            "jswFormListTablefriends.addServerPermission(\"add\", true);",
            "new jswDialog(\"_internal_friends\", \"/jsw/jswFormListTableSimpleForm.jsp?jsw_modelHandler=jswFormListTablefriends_internal_mh&jsw_idProperty=id&jsw_iid=\", \"jswFormListTablefriends_internal_mh\", \"\", \"Item\", \"400\", \"300\",",
            "jswFormf.addElement(jswFormListTablefriends);",
            "jswModelothers[0].name = \"Di\";", "jswFormListTableothers.setPermissionChecking(\"none\");\njswFormListTableothers.setModelHandler(");
        String edit = "listedit.jsp?jsw_modelHandler=jswFormListTablefriends_internal_mh&property=friends&";
        // Ed with id 4 is appended after items 2 and 3.
        assertEquals("2=Bob 3=Cy 4=Ed", result(get(edit + "op=add&id=4&name=Ed")));
        // The same id again is refused, and the list printed after the message is unchanged.
        assertEquals("error: Another item has the same id. 2=Bob 3=Cy 4=Ed", result(get(edit + "op=add&id=4&name=Ed")));
        assertEquals("error: The item needs an id. 2=Bob 3=Cy 4=Ed", result(get(edit + "op=add&id=&name=Ed")));
        // Editing item 2 changes only its name.
        assertEquals("2=Bobby 3=Cy 4=Ed", result(get(edit + "op=edit&item=2&name=Bobby")));
        assertEquals("2=Bobby 4=Ed", result(get(edit + "op=delete&item=3")));
        // A second delete of 3 finds no such item and leaves the list as it was.
        assertEquals("2=Bobby 4=Ed", result(get(edit + "op=delete&item=3")));
    }

    @Test
    public void aPostedFormReachesItsBean() throws Exception {
        get("formlist.jsp");
        // %C3%85 is UTF-8 for Å; born_month=1 counts from zero, so February; born_period=1 turns
        // hour 3 into 15:30; nicknames a;b splits into [a, b]; and friends=3;2 puts Cy before Bob.
        String page = post("save.jsp", "name=Ann+%C3%85s&age=42&member=true&born_year=2000&born_month=1&born_day=15"
            + "&born_hour=3&born_minute=30&born_period=1&nicknames=a;b&address.city=Rome&friends=3;2");
        assertEquals("Ann Ås|42|true|2000-02-15 15:30|[a, b]|Rome|Cy;Bob;", result(page));
        // the browser's offset, one hour east of Greenwich; an object id that matches no item changes nothing
        java.text.SimpleDateFormat gmt = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
        gmt.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
        get("formlist.jsp");
        // An offset of -60 minutes means local 15:30 is 14:30 at Greenwich; the expected text
        // formats that instant in the JVM's own zone, so the check holds wherever it runs.
        page = post("save.jsp", "born_year=2000&born_month=1&born_day=15&born_hour=3&born_minute=30&born_period=1"
            + "&born_timezoneOffset=-60&address=Nowhere");
        assertEquals("Ann|0|false|" + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(gmt.parse("2000-02-15 14:30"))
            + "|null||Bob;Cy;", result(page));
    }

    @Test
    public void aBadNumberIsRefusedWithTheBundlesMessage() throws Exception {
        get("formlist.jsp");
        // A non-number and an empty value for age are both refused, and the message quotes the raw
        // value.
        assertEquals("error: The value \"abc\" is not valid for age.", result(post("save.jsp", "age=abc")));
        assertEquals("error: The value \"\" is not valid for age.", result(post("save.jsp", "age=")));
        // For the date picker the message names the field born, whichever of its parts is bad,
        // such as an empty born_day.
        assertEquals("error: The value \"abc\" is not valid for born.", result(post("save.jsp", "born_year=abc")));
        assertEquals("error: The value \"\" is not valid for born.", result(post("save.jsp", "born_year=2000&born_day=")));
    }
}
