/*
 * Extends FormListTableModelHandler. The constructor points it at Person beans keyed by their id
 * property. Each overridden method first logs its name, and the id where it has one, to calls. It
 * then answers, throws, or hands on to the superclass, so a test can read which calls came in and
 * in what order.
 */
package com.ibm.jsw.taglib;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * A model handler an application might write: Person items, permissions as set, the calls it gets
 * recorded, and a ModelHandlerException for the id "boom" (on getItem and cancelItem).
 */
public class RecordingHandler extends FormListTableModelHandler {
    /**
     * Public and appended in call order for tests to inspect; entries look like "getItem:7", while
     * the array checks log a bare name and leave their ids out.
     */
    public final List<String> calls = new ArrayList<String>();
    /**
     * The single answer that every can-method returns, whatever ids it is asked about.
     */
    private final boolean allowed;

    public RecordingHandler(Person[] people, boolean allowed) {
        this.allowed = allowed;
        setModelClass(Person.class);
        setIdProperty("id");
        setModelArray(people);
    }

    public boolean canAdd(String id) { calls.add("canAdd:" + id); return allowed; }
    public boolean canEdit(String id) { calls.add("canEdit:" + id); return allowed; }
    public boolean canDelete(String[] ids) { calls.add("canDelete"); return allowed; }
    public boolean canDuplicate(String[] ids) { calls.add("canDuplicate"); return allowed; }
    public boolean canMove(String[] ids) { calls.add("canMove"); return allowed; }

    public Object getItem(String id, HttpServletRequest request, ObjectCache cache) throws ModelHandlerException {
        calls.add("getItem:" + id);
        // The call is logged before the throw, so a failed lookup still shows in calls.
        if ("boom".equals(id)) throw new ModelHandlerException("No item \"boom\" here.");
        return super.getItem(id, request, cache);
    }

    public Object newItem(Object[] ids, HttpServletRequest request, ObjectCache cache) throws ModelHandlerException {
        calls.add("newItem");
        // The superclass builds the bean; its id is then always overwritten with "new", whatever
        // ids were passed.
        Person person = (Person) super.newItem(ids, request, cache);
        person.setId("new");
        return person;
    }

    public Object editItem(String id, HttpServletRequest request, ObjectCache cache) throws ModelHandlerException {
        calls.add("editItem:" + id);
        return super.editItem(id, request, cache);
    }

    public void cancelItem(String id, HttpServletRequest request, ObjectCache cache) throws ModelHandlerException {
        calls.add("cancelItem:" + id);
        // Throws before the superclass runs, so for boom none of the superclass's cancel work
        // happens.
        if ("boom".equals(id)) throw new ModelHandlerException("No item \"boom\" here.");
        super.cancelItem(id, request, cache);
    }
}
