package com.ibm.jsw.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

/**
	* This tag is useful to prints trace messages for debugging purposes.
	* TraceTag is not a standard HTML tag, but instead a debugging tool to 
	* track down html and javascript problems.
	*
	* <p>The start of the tag writes a "Start", "Alert" or "Msg" line and the end
	* of the tag an "End" or "Msg" line, each indented by "..." per nesting level.
	* The showStart and showEnd flags are reset to true after use.
	*
	**/

public class TraceTag extends HandlerAttrSupport
{
   private final static String copyright =  "Licensed Materials - Property of Example Corp\n\n5724-B88\n\n\u00a9 Copyright Example Corp.  2001, 2002";
	/** The name of this base JavaScript variable of the tag for tag-to-JavaScript communication<br>
		* <code><br>"jswTrace"</code>
		*/
			
   public static final String jsVarBaseName = "jswTrace";
	/** The start message
	  * @see #setStartMessage
	  * @see #getStartMessage 
	  */
	private String startMessage = null;
	/** The alert text
	  * @see #setAlert
	  * @see #getAlert
	  */
	private String alert = null;
	/** The expression evaluated at the start
	  * @see #setStartEval
	  * @see #getStartEval 
	  */
	private String startEval = null;
	/** The end message
	  * @see #setEndMessage
	  * @see #getEndMessage 
	  */
	private String endMessage = null;
	/** The expression evaluated at the end
	  * @see #setEndEval
	  * @see #getEndEval 
	  */
	private String endEval = null;
	/** Whether the end line is shown
	  * @see #setShowEnd
	  * @see #getShowEnd 
	  */
	private boolean showEnd = true;
	/** Whether the start line is shown
	  * @see #setShowStart
	  * @see #getShowStart 
	  */
	private boolean showStart = true;
	/** The message
	  * @see #setMsg
	  * @see #getMsg 
	  */
	private String msg = null;

	/**
	 * Simply print the padding(.) for indenting trace tags.
	 * @param out - JspWriter
	 * @param indent - Integer
	 */
	private void printIndent(JspWriter out, Integer indent)
		throws IOException 
	{
        // Example: an indent of 3 prints "........." (three "..." groups).
        for (int i = 0; i < indent.intValue(); i++) {
            out.print("...");
        }
    }
    
    
	/**
	 * Simply adjust the indent padding(.) for trace tag by a delta.
	 * The indentation is stored in the ServletRequest.
	 * @param delta - addition amount message indented
	 * @return indentation - number of points of trace tag indentations
	 */
    public Integer adjustIndent(int delta) 
    {
        Integer indentation;
        Integer oldIndent = 
            (Integer) (pageContext.getRequest().getAttribute("traceindent"));
        // The first call on a request stores 0 and ignores delta; later calls clamp at -1, the
        // level after a top-level tag ends, so the next top-level tag starts at 0 again.
        if (oldIndent == null) {
            indentation = new Integer(0);
        } else {
            indentation = new Integer(Math.max(-1, oldIndent.intValue() + delta));
        }
        pageContext.getRequest().setAttribute("traceindent", indentation);
        return indentation;
    }


	/**
	 * Beginning of tag execution.
	 */
   public int doStartTag() throws JspTagException 
	{
      Logger.traceEntry(pageContext.getServletContext(), this, "doStartTag");

   	try 
	  	{

        	JspWriter out = pageContext.getOut();

        	// Opens a JavaScript string literal; the label, id and message after it are printed
        	// unescaped, so a double quote in them ends the string early.
        	out.print("<SCRIPT>jsw_msg =\"");

        	// Adjusted before printing, so the first trace tag in a request prints at level 0 and
        	// a nested one at level 1.
        	Integer indent = adjustIndent(1);

					// print all the indentation padding
        	printIndent(out, indent);

					// print out the startEnd text
        	if (getShowEnd()) 
        	{
            out.print("Start..[id=");
        	} 
        	else if (getAlert() != null) 
        	{
            out.print("Alert..[id=");
        	} 
        	else 
        	{
            out.print("Msg....[id=");
        	}

					// print out the preDefined tag ID 
        	out.print(getId());

					// if the start message exists, print it.
        	if (getStartMessage() != null && getStartMessage().length() > 0) 
        	{
            out.print("] " + getStartMessage() + "\";");
        	} 
        	else 
        	{
						// otherwise finish the line
            out.print("]\";");
        	}

					// if the start eval exists, eval it.
        	if (getStartEval() != null && getStartEval().length() > 0) 
        	{
          	// The expression is put inside a quoted string unescaped; quotes within it must be
          	// escaped by the page author.
          	out.print("var jsw_msg_eval = jswUtil.safeEval(\"" + getStartEval() +
            	"\");");

						// print result of eval
						out.print("if(jsw_msg_eval != null) jsw_msg += \" result=\" + jsw_msg_eval;");
        	}

					// if the user still wants to show starting message, display it
        	if (getShowStart()) 
        	{
            out.print("jswDebugger.debugShow(jsw_msg);");
        	}

						// set it back to default show start is on
        	setShowStart(true);

        	if (getAlert() != null) 
        	{
          	// The alert text sits inside single quotes inside double quotes, so either quote in it
          	// breaks the script.
          	out.print("jswDebugger.debugRunInWindow(\"alert('" + getAlert() + "')\");");
        	}
					// end javascript
        	out.print("</SCRIPT>");
      	}
      	catch (IOException e) 
      	{
        		throw new JspTagException("Jsp tag error writing to response stream.");
      	}

      Logger.traceExit(pageContext.getServletContext(), this, "doStartTag");

		return EVAL_BODY_INCLUDE;
	}


	/**
	 * End of tag execution.
	 */
   public int doEndTag() throws JspTagException 
	{
      Logger.traceEntry(pageContext.getServletContext(), this, "doEndTag");

 	  	try 
 	  	{

        	JspWriter out = pageContext.getOut();
        	// Read before adjustIndent(-1) so the end line lines up with its start line; null here
        	// throws only if no start ran in this request.
        	Integer indentation = 
            (Integer) (pageContext.getRequest().getAttribute("traceindent"));

					// print out indentation
        	out.print("<SCRIPT>jsw_msg =\"");
        	printIndent(out, indentation);
        	adjustIndent(-1);

					// print out startEnd text
        	if (getShowStart()) 
        	{
            out.print("End....[id=");
        	} 
        	else 
        	{
            out.print("Msg...e[id=");
        	}

					// print out preDefined tag id
        	out.print(getId());

					// if the endMessage exists, print it out
        	if (getEndMessage() != null && getEndMessage().length() > 0) 
        	{
            out.print("] " + getEndMessage() + "\";");
        	} 
        	else 
        	{
					// else just end message
            out.print("]\";");
        	}

					// if the endEval exists, eval the endEval
        	if (getEndEval() != null && getEndEval().length() > 0) 
        	{
          	out.print("var jsw_msg_eval = jswUtil.safeEval(\"" + getEndEval() + "\");");
						out.print("if(jsw_msg_eval != null) jsw_msg += \" result=\" + jsw_msg_eval;");
        	}

					// print this message if user still wants to show it.
        	if (getShowEnd()) 
        	{
            out.print("jswDebugger.debugShow(jsw_msg)");
        	}

					// set it back 
        	setShowEnd(true);

					// end script
        	out.print(";</SCRIPT>");
      	} 
      	catch (IOException e) 
      	{
        		throw new JspTagException("Jsp tag error writing to response stream.");
      	}

      Logger.traceExit(pageContext.getServletContext(), this, "doEndTag");

		return EVAL_PAGE;
	}	/**
	  * Method getId.
	  *
	  * This function either returns the user predefined tag id or unique
		* integer value is returned to identify the trace tag and
		* match the start and end tags together.
		*
	  * @return String uniqueID
	  */
	public String getId() 
	{
    // Without a user id a request-wide counter gives numbers 0, 1, 2 in call order; the number is
    // stored as the id, so later calls on this instance return the same value.
    if (super.getId() != null) 
		{
       return super.getId();
    }

    Integer id =
        (Integer) (pageContext.getRequest().getAttribute("traceid"));
    if (id == null) 
    {
        id = new Integer(0);
 	  }

    super.setId("" + id);

    pageContext.getRequest().setAttribute(
    	"traceid",
      new Integer(id.intValue() + 1));

		return super.getId();
 	}
	/**
	  * Method getStartMessage.
	  *
	  * This function retrieves the start message.
	  * @return String startMessage
	  */
	public String getStartMessage() 
	{
		return startMessage;
	}
	/**
	  * Method setStartMessage.
	  *
	  * This function sets the start message.
	  * @param tempMessageText
	  */
	public void setStartMessage(String tempMessageText) 
	{
		startMessage = tempMessageText;
	}
	/**
	  * Method getEndMessage.
	  *
	  * This function retrieves the end message.
	  * @return String endMessage
	  */
	public String getEndMessage() 
	{
		return endMessage;
	}
	/**
	  * Method setEndMessage.
	  *
	  * This function sets the end message.
	  * @param endMessageText
	  */
	public void setEndMessage(String endMessageText) 
	{
		endMessage = endMessageText;
	}
	/**
	  * Method getMsg.
	  *
	  * This function retrieves the start message.
	  * @return String msg
	  */
	public String getMsg() 
	{
		// There is no separate message; msg and startMessage share one field.
		return getStartMessage();
	}
	/**
	  * Method setMsg.
	  *
	  * This function sets the start message 
	  * and automatically set endMessage to not be shown.
	  * @param tempMsg
	  */
	public void setMsg(String tempMsg) 
	{	
		//only showStart
		if(tempMsg != null && tempMsg.length() > 0)
		{
			setShowEnd(false);
		}

		setStartMessage (tempMsg);
	}
	/**
	  * Method getStartEval.
	  *
	  * This function retrieves the start eval.
	  * @return String startEval
	  */
	public String getStartEval() 
	{
		return startEval;
	}
	/**
	  * Method setStartEval.
	  *
	  * This function sets the start eval.
	  * @param startEvalText
	  */
	public void setStartEval(String startEvalText) 
	{
		startEval = startEvalText;
	}
	/**
	  * Method getEndEval.
	  *
	  * This function retrieves the end eval.
	  * @return String endEval
	  */
	public String getEndEval() 
	{
		return endEval;
	}
	/**
	  * Method setEndEval.
	  *
	  * This function sets the end eval.
	  * @param endEvalText
	  */
	public void setEndEval(String endEvalText) 
	{
		endEval = endEvalText;
	}
	/**
	  * Method getShowEnd.
	  *
	  * This function returns to getShowEnd
	  * @return boolean showEnd
	  * @see #showEnd
	  */
	public boolean getShowEnd() 
	{
		return showEnd;
	}
	/**
	  * Method setShowEnd.
	  *
	  * This function sets ShowEnd
	  * @param tempShowEnd
	  * @see #showEnd
	  */
	public void setShowEnd(boolean tempShowEnd) 
	{
		showEnd = tempShowEnd;
	}
	/**
	  * Method getShowStart.
	  *
	  * This function returns to get ShowStart
	  * @return boolean showStart
	  * @see #showStart
	  */
	public boolean getShowStart() 
	{
		return showStart;
	}
	/**
	  * Method setShowStart.
	  *
	  * This function sets ShowStart
	  * @param tempShowStart
	  * @see #showStart
	  */
	public void setShowStart(boolean tempShowStart) 
	{
		showStart = tempShowStart;
	}
	/**
	  * Method getAlert.
	  *
	  * This function returns to get alert
	  * @return String alert
	  * @see #alert
	  */
	public String getAlert() 
	{
		return alert;
	}
	/**
	  * Method setAlert.
	  *
	  * This function sets alert and uses it as the message.
	  * @param temAlert
	  * @see #alert
	  */
	public void setAlert(String temAlert) 
	{
		// Sets the message first so an alert also hides the end line and is shown as the start
		// message.
		setMsg(temAlert);
		alert = temAlert;
	}
}
