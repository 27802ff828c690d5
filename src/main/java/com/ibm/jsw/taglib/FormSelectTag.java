package com.ibm.jsw.taglib;

import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

/**
 * The jsp tag class for generating a html form select drop down box.
 * <P>
 * Example tag
 * <code>&lt;jsw:formSelect property="fruits" tabIndex="1" label="Fruit List" tooltip="A Tooltip" 
 * <br>	model="model" idProperty="fruit" valueProperty="name" displayProperty="abbr" 
 * <br>	selectedIds="apples,oranges"/&gt;</code>
 * <P>
 * Example java script output for tag above:
 * <P>
 * <code>
 * <br>	var jswFormSelect1 = new jswFormSelect("1", "Fruit List", "fruits", "A Tooltip", 1,false,"100%","1",false,"fruit","name","abbr",["apples","oranges"]);
 * <br>	var jswModel1 = new Array();
 * <br>	var jswRow1 = new Array();
 * <br>	jswRow1["fruit"] = "Oranges";
 * <br>	jswRow1["name"] = "Orange";
 * <br>	jswRow1["abbr"] = "OR";
 * <br>	jswModel1["Oranges"] = jswRow1;
 * <br>	...
 * <br>	jswFormSelect1.setModel(jswModel1);
 * <br>	jswFormSelect1.writeHtml();
 * </code>
 * <P>
 * Where the model in the session looks as follows:
 * <P>
 * <code>
 * <br>	List = ArrayList (1)
 * <br>		ListItem (2)
 * <br>			fruit = "Oranges"  (3)
 * <br>			name = "Orange"
 * <br>			abbr = "OR"
 * </code>
 *
 * Where:
 *
 * 1) The List, a collection of list items.  This example shows an 'Array List'.
 * 2) A list item.  A 'Java Bean or POJO' which should have get methods for the
 *    idProperty, valueProperty and displayProperty attributes of this tag.
 * 3) Properties attached to the bean.  These annotations marked with (3) correspond to
 *    values entered in the jsp tag.
 * <P><P>
 */
public class FormSelectTag extends FormFieldAttrSupport	{
   private static final String copyright =
      "Licensed Materials - Property of Sample Vendor\n\n5724-B88\n\n" +
      "\u00A9 Copyright Sample Vendor  2001, 2002";

	public static String jsVarBaseName = "jswFormSelect";

	/**
	 * Returns the text of the value for use inside a javascript string literal.
	 */
	private static String toJsStringContent (Object o) {
		String s = String.valueOf(o);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '"' || c == '\'' || c == '\\' || c == '<' || c == '>' || c == '&'
					|| c < 0x20 || c == 0x2028 || c == 0x2029) {
				sb.append(String.format("\\u%04x", (int) c));
			}
			else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	private String model				= "";
	private String idProperty			= "";
	private String valueProperty		= "";
	private String width				= "100%";
	private int 	rows				= 1;
	private boolean multiSelect			= false;
	private String 	displayProperty 	= "";
	public String 	selectedIds			= "";

   // Properties from model bean
   private Vector<String> properties = new Vector<String>();


	public void setModel (String m)                   { model = m; }
	public String getModel()                          { return model; }

	public void setIdProperty (String ip)             { idProperty = ip; }
	public String getIdProperty ()                    { return idProperty; }

	public void setValueProperty (String vp)          {
		// The property names sent to the converter collect in call order; a null valueProperty is
		// added too, unlike a null displayProperty.
		properties.add(vp);
		valueProperty = vp; 
	}
	public String getValueProperty ()                { return valueProperty; }

	public void setWidth (String w)                  { width = w; }
	public String getWidth ()                        { return width; }

	public void setRows (int r)                       { rows = r; }
	public int getRows ()                             { return rows; }

	public void setMultiSelect (boolean b)            { multiSelect = b; }
	public boolean getMultiSelect()                   { return multiSelect; }

	public void setDisplayProperty (String dp)        {
		// A null display property is skipped so it never reaches the converter's property list.
		if(dp != null) { properties.add(dp); }
		displayProperty = dp;
	}
	public String getDisplayProperty ()               { return displayProperty; }

	public void setSelectedIds (String sids)          { selectedIds = sids; }
	public String getSelectedIds ()                   { return selectedIds; }

   /**
    * Javascript is generated here
    *
    * @return SKIP_BODY
    */
   public int doStartTag ( ) throws JspTagException {
      Logger.traceEntry(pageContext.getServletContext(), this, "doStartTag");

      try {
         FormParent parent = (FormParent)findAncestorWithClass(this, FormParent.class);
			ObjectCache objectCache = JswTagUtility.getObjectCache(pageContext);

         // Write javascript to create object and put into parent array
         JspWriter out = pageContext.getOut();
         if (parent == null) out.println("<script>");
         out.print("var ");
         out.print(getJsVarName());
         out.print(" = new jswFormSelect(\"");
         out.print(toJsStringContent(getId()));
         out.print("\", \"");
         out.print(toJsStringContent(getLabel()));
         out.print("\", \"");
         out.print(toJsStringContent(getProperty()));
         out.print("\", \"");
         out.print(toJsStringContent(getTooltip()));
         out.print("\", ");
         out.print(getTabIndex());
         out.print(",");
         out.print(getShowLabel());
         out.print(",\"");
         out.print(toJsStringContent(width));
         out.print("\",\"");
         // Rows are printed inside quotes, so the script receives them as a string, for example
         // "1".
         out.print(rows);
         out.print("\",");
         out.print(multiSelect);
         out.print(",\"");
         out.print(toJsStringContent(idProperty));
         out.print("\",\"");
         out.print(toJsStringContent(valueProperty));
         out.print("\",\"");
         out.print(toJsStringContent(displayProperty));
			out.print("\",[");

			// The ids are split on commas, with empty pieces dropped, into a JavaScript array;
			// "apples,,oranges" gives ["apples","oranges"], and an empty string gives [].
			StringTokenizer st = new StringTokenizer (selectedIds, ",");
			while (st.hasMoreTokens()) {
				out.print("\"");
				out.print(toJsStringContent(st.nextToken()));
				out.print("\"");
				// Out put a comma if more tokens
				if(st.hasMoreTokens()) {
					out.print(",");
				}
			}
			out.println("]);");

			if (parent != null) {
				out.print(parent.getJsVarName());
				out.print(".addElement(");
				out.print(getJsVarName());
				out.println(");");
			}

			// The model is looked up by name in the object cache, and a missing model aborts the
			// tag.
			Object sessionObject = objectCache.getAttribute(model);
			if(sessionObject == null) {
				// This exception is thrown after the constructor and addElement output has been
				// written, so that output stays on the page without a setModel or writeHtml call.
				throw new JspTagException(model + " model attribute not found in session.");
			}

			// The model array is named "jswModel" plus the id; setModel below refers to it by the
			// same name, so the two must match, and the id is used there without escaping.
			out.println(BeanToJavaScriptConverter.toJavaScript((HttpServletRequest)pageContext.getRequest(), sessionObject, this.model, properties, "jswModel" + getId(),this.idProperty));

			out.print(getJsVarName());
			out.print (".setModel(jswModel");
			out.print(getId());
			out.println(");");

         // Do stuff in the parent that happens right before writeHtml() calls
         super.doPostConstructPreWriteHtml();

         if (parent == null)   {
            out.print(getJsVarName());
            out.println(".writeHtml();");
            out.println("</script>");
         }
      } catch (IOException ioe) {
         throw new JspTagException("Jsp tag error writing to response stream.");
      }
      Logger.traceExit(pageContext.getServletContext(), this, "doStartTag");
      return SKIP_BODY;
   }

   /**
    * No javascript needed here.  It is all done in the doStartTag method; only the property list
    * is cleared.
    *
    * @return EVAL_PAGE
    */
   public int doEndTag ( ) throws JspTagException {
      // The setters add the properties again on the tag's next use.
      properties.clear();
      return EVAL_PAGE;
   }
}
