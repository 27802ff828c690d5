package com.ibm.jsw.taglib;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

/**
 * Represents a list table column.
 */
public class ListTableColumnTag extends HandlerAttrBodyTagSupport
{

    /**
     * Copyright statement - not meant for public
     */
    private static final String copyright = "Licensed Materials - Property of Example Corp\n\n5724-B88\n\n\u00a9 Copyright Example Corp.  2001, 2002";

    /**
     * The base name for this javascript variable.
     */
    public static final String jsVarBaseName =  "jswLTColumn";

    /**
     * This header text.
     */
    private String header;

    /**
     * The hidden flag.
     */
    private boolean hidden = false;

    /**
     * The property to bind.
     */
    private String property = null;

    /**
     * The width.
     */
    private String width = "";

    /**
     * The date format pattern.
     */
    private String dateFormat = "";

    /**
     * True to display as text fields (supporting direct cell editing) or false to
     * display a read-only value.
     */
    private boolean directCellEdit = false;

    /**
     * The table data model.
     */
    private String model = "";

    /**
     * Property to supply unique id when model is array.
     */
    private String idProperty = "";

    /**
     * Property to use for values in the drop-down.
     */
    private String valueProperty = "";

    /**
     * Property to display in the drop-down.
     */
    private String displayProperty = "";

    /** True if column is sortable. */
    private boolean isSortable = false;

    /**
     * The alignment: default = left.
     */
    private String alignment = "left";

    /** The sort direction for this column. */
    private String direction = "";

    /** Collected properties list for this column.
     */
    private Vector properties = new Vector();

    /**
     * Constructor.
     */
    public ListTableColumnTag()
    {
    }

    /**
     * Set the header.
     * @param header the value of header.
     */
    public void setHeader(String header)
    {
        this.header = header;
    }

    /**
     * Get the header.
     * @return the value of header.
     */
    public String getHeader()
    {
        return header;
    }

    /**
     * Set the property.
     * @param property the value of property.
     */
    public void setProperty(String property)
    {
        this.property = property;
    }

    /**
     * Get the property.
     * @return the value of property.
     */
    public String getProperty()
    {
        return property;
    }

    /**
     * Set the alignment.
     * @param align The alignment to set.
     */
    public void setAlign(String align)
    {
        this.alignment = align;
    }

    /**
     * Get the alignment.
     * @return the alignment.
     */
    public String getAlign()
    {
        return alignment;
    }

    /**
     * Set the direction.
     * @param direction The direction to set.
     */
    public void setDirection(String direction)
    {
        this.direction = direction;
    }

    /**
     * Get the direction.
     * @return the direction.
     */
    public String getDirection()
    {
        return direction;
    }

    /**
     * Set the width.
     * @param width the value of width.
     */
    public void setWidth(String width)
    {
        this.width = width;
    }

    /**
     * Get the width.
     * @return the value of width.
     */
    public String getWidth()
    {
        return width;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
		
    }

    /**
     * Get the hidden flag.
     * @return boolean.
     */
    public boolean getHidden()
    {
        return hidden;
    }

    /**
     * Set the hidden flag.
     * @param hidden boolean.
     */
    public void setHidden(boolean hidden)
    {
        this.hidden = hidden;
    }

    /**
     * Get the directCellEdit flag.
     * @return boolean.
     */
    public boolean getDirectCellEdit()
    {
        return directCellEdit;
    }

    /**
     * Set the directCellEdit flag. If true, displays a TextField, Dropdown, or Checkbox.
     * @param directCellEdit boolean.
     */
    public void setDirectCellEdit(boolean directCellEdit)
    {
        this.directCellEdit = directCellEdit;
    }

    /**
     * Set the table data model.
     * @param model the data model.
     */
    public void setModel(String model)
    {
        this.model = model;
    }

    /**
     * Get the table data model.
     * @return the data model.
     */
    public String getModel()
    {
        return model;
    }

    public void setIsSortable(boolean isSortable)
    {
        this.isSortable = isSortable;
    }


    public boolean getIsSortable()
    {
        return isSortable;
    }

    /**
     * Set the ID property used if model is array.
     * @param idProperty The property name that contains the unique ID of a row item.
     */
    public void setIdProperty(String idProperty)
    {
        this.idProperty = idProperty;
    }

    /**
     * Get the ID property name used if model is array.
     * @return The property name that contains the unique ID of a row item.
     */
    public String getIdProperty()
    {
        return idProperty;
    }

    /**
     * Set the value property used if model is array.
     * @param valueProperty The property name that contains the value for the dropdown.
     */
    public void setValueProperty(String valueProperty)
    {
      if (valueProperty != null) {
        properties.add(valueProperty);
      }
        this.valueProperty= valueProperty;
    }

    /**
     * Get the value property name used if model is array.
     * @return The property name that contains the value for the dropdown.
     */
    public String getValueProperty()
    {
        return valueProperty;
    }

    /**
     * Set the property used for the displayed dropdown text.
     * @param displayProperty The property name that contains the displayed value for the dropdown.
     */
    public void setDisplayProperty(String displayProperty)
    {
      if (displayProperty != null) {
        properties.add(displayProperty);
      }
       this.displayProperty = displayProperty;
    }

    /**
     * Get the property name used for the displayed the dropdown text.
     * @return The property name that contains the displayed value for the dropdown.
     */
    public String getDisplayProperty()
    {
        return displayProperty;
    }

    /**
     * Write the javascript that creates the column and adds it to the parent table.
     * @return the evaluation of the body.
     */
    public int doStartTag()
            throws JspTagException
    {
        Logger.traceEntry(pageContext.getServletContext(), this, "doStartTag");

        try
        {
            JspWriter out = pageContext.getOut();
            ObjectCache cache = JswTagUtility.getObjectCache(pageContext);

            // Find the parent table.
            ListTable listTableTag = (ListTable) findAncestorWithClass(this, ListTable.class);
            if (listTableTag == null)
            {
                throw new JspTagException("Parent list table tag not found.");
            }
            
            // (simpleStyle list table does not support direct cell edit)
            if (listTableTag.getSimpleStyle()) {
                // Simple-style tables do not support direct cell edit, so the flag is forced off
                // before it is reported to the table or written out.
                directCellEdit = false;
            }
            
            // Indicate that the table has cell edit capability, this will affect javascript it is passed.
            if (directCellEdit) {
                listTableTag.setAnyColumnsDirectCellEdit(true);
            }
            
            // Indicate that the table has sortable capability, this will affect javascript it is passed.                                            
            if (isSortable) {
	            listTableTag.setAnyColumnsSortable(true);                
            }                        

            // The arguments must stay in this order to match the jswListTableColumn constructor;
            // string values are written inside double quotes without escaping.
            out.print("var ");
            out.print(getJsVarName());
            out.print(" = new jswListTableColumn(\"");
            out.print(getId());
            out.print("\", \"");
            out.print(header);
            out.print("\", \"");
            out.print(property);
            out.print("\",\"");
            out.print(width);
            out.print("\",");
            out.print(hidden);
            out.print(",");
            out.print(directCellEdit);
            out.print(",\"");
            out.print(idProperty);
            out.print("\",\"");
            out.print(valueProperty);
            out.print("\",\"");
            out.print(displayProperty);           
            out.print("\",");
         	out.print(isSortable);			
            out.print(",\"");
            out.print(alignment);
	        out.print("\",\"");
	        out.print(direction);
            out.println("\");");

            // The parent is assumed to also extend IdAttrSupport so its JavaScript variable name
            // can be used.
            out.print(((IdAttrSupport) listTableTag).getJsVarName());
            out.print(".addColumn(");

            out.print(getJsVarName());
            out.println(");");

            // If a model array was explicitly set, build the array of options for the dropdown.
            if (directCellEdit)
            {
                // If the model is populated (allows for model to be empty on creation)...
                Object attribute = cache.getAttribute(model);
                // An absent model is allowed so the column can be created empty; once present,
                // idProperty and valueProperty become required.
                if (attribute != null) {
                    if (idProperty.length() == 0)
                    {
                        throw new JspTagException("idProperty required if model attribute is specified.");
                    }
                    if (valueProperty.length() == 0)
                    {
                        throw new JspTagException("valueProperty required if model attribute is specified.");
                    }
                    
                    // Code to create the dropdown list in the column
                    out.println(BeanToJavaScriptConverter.toJavaScript((HttpServletRequest)pageContext.getRequest(), attribute, model, properties, "jswModel" + getId(), idProperty));
                    out.print(getJsVarName());
                    out.print(".setModel(jswModel");
                    out.print(getId());
                    out.println(");");
                }
            }
            super.doPostConstructPreWriteHtml();
            
				// The column is registered with its date format after its JavaScript is written.
				listTableTag.addProperty(getId(), property, getDateFormat());
        }
        catch (IOException e)
        {
            throw new JspTagException("Jsp tag error writing to response stream.");
        }

        Logger.traceExit(pageContext.getServletContext(), this, "doStartTag");
        // The body is buffered so doEndTag can wrap it into the column's format function.
        return EVAL_BODY_BUFFERED;
    }

    /**
     * Create the format function of the column from the body content.
     * @return the evaluation of the rest of the page.
     */
    public int doEndTag()
            throws JspTagException
    {
        Logger.traceEntry(pageContext.getServletContext(), this, "doEndTag");
        // The setters add the properties again on the tag's next use.
        properties.clear();

        try
        {
           // Hidden columns get no format function, whatever their body.
           if (getHidden()) {
              return EVAL_PAGE;
           }
           
           // Only if there is some body content..
           if ( (bodyContent != null) &&
                (bodyContent.getString().trim().length() > 0) ) {
              JspWriter out = pageContext.getOut();
              out.print(getJsVarName());
              out.print(".format = function(rowValue, rowIndex, rowModel) {");
              out.print("try{");
              out.println("if (rowModel == null) rowModel = this.timeoutRowModel;");
              out.print(bodyContent.getString());
              // If the body throws, the row model is saved and the format call is retried after
              // 200 ms with rowValue quoted for the string literal.
              out.print("} catch (e) {this.timeoutRowModel = rowModel;setTimeout(this.getVarName() + '.format(\"' + jswUtil.stringQuoteSafe(rowValue) + '\",' + rowIndex + ')',200);}");
              out.println("}");
           }
        }
        catch (IOException e)
        {
            throw new JspTagException("Jsp tag error writing to response stream.");
        }

        Logger.traceExit(pageContext.getServletContext(), this, "doEndTag");
        return EVAL_PAGE;
    }

}
