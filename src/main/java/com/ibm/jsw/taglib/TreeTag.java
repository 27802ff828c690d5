package com.ibm.jsw.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

/**
 * Tree tag handler class
 */
public class TreeTag extends HandlerAttrSupport {

    private static final String copyright = "Licensed Materials - Property of Acme Ltd." 
		+ "\n\n5724-B88\n\n"
		+ "?Copyright Acme Ltd.  2001, 2002";
        
    public static String jsVarBaseName =  "jswTree";
    private int autoExpandLevel = 1;
    private String imageTemplateId = "";
    private String initSelectedNodeId = "";
        private String deselectHref = null;

    /**
     * Retrieve the number of levels to expand automatically
     * @return int the autoExpandLevel
     */
    public int getAutoExpandLevel() {
        return autoExpandLevel;
    }
    
    /**
     * Retrieve the image template id
     * @return String imageTemplateId
     */
    public String getImageTemplateId() {
        return imageTemplateId;
    }

    /**
     * Returns the initSelectedNodeId.
     * @return String
     */
    public String getInitSelectedNodeId() {
        return initSelectedNodeId;
    }
    
    /**
     * @return the deselectHref
     */
    public String getDeselectHref() {
        return deselectHref;
    }
    /**
     * @param autoExpandLevel the number of levels to expand automatically
     */
    public void setAutoExpandLevel(int autoExpandLevel) {
        this.autoExpandLevel = autoExpandLevel;
    }
    
	/**
	 * @param imageTemplateId the imageTemplateId to set
	 */
	public void setImageTemplateId(String imageTemplateId) {
		this.imageTemplateId = imageTemplateId;
	}

    /**
     * Sets the initSelectedNodeId.
     * @param initSelectedNodeId The initSelectedNodeId to set
     */
    public void setInitSelectedNodeId(String initSelectedNodeId) {
        this.initSelectedNodeId = initSelectedNodeId;
    }

	/**
	 * @param deselectHref the deselectHref to set
	 */
	public void setDeselectHref(String deselectHref) {
		this.deselectHref = deselectHref;
	}


	/**
	 * Called when the start tag is encountered.
	 *
	 * @return int value indicating how to process contents of tag body
	 */
	public int doStartTag() throws JspException {

		Logger.traceEntry(pageContext.getServletContext(), this, "doStartTag");

		try {

    		String jsw_initAction = null;
    		String jsw_initPath = null;
    		String jsw_initNodeId = null;
    		String jsw_initNotify = null;
    		
			JspWriter out = pageContext.getOut();

			ObjectCache objectCache = JswTagUtility.getObjectCache(pageContext);
						
			//write out the tree JavaScript definition

			out.println("<SCRIPT>");
			out.print("var ");
			out.print(this.getJsVarName());
			// This opens a script block that stays open through the nested node tags and is closed
			// only in doEndTag.
			out.print(" = new jswTree(\"");		
			out.print(this.getId());
			out.print("\",\"");

			// An empty or null id means "no initial selection". Otherwise the node is named by
			// TreeNodeTag's prefix plus the id.
			if (getInitSelectedNodeId() == null || getInitSelectedNodeId().length() == 0) {
				out.print("");
			} else {
				out.print(TreeNodeTag.jsVarBaseName + getInitSelectedNodeId());
			}
			
			if (this.getDeselectHref() != null) {
				out.print("\", \"");
				out.print(getRelativeSrc(getDeselectHref()));
				out.println("\");");
			} else {
				out.println("\", null);");
			}
			
			// An explicit initial selection takes precedence over the request parameters and the
			// cached state.
			if (getInitSelectedNodeId() != null && getInitSelectedNodeId().length() > 0){
				
				out.print(this.getJsVarName());
				out.print(".setInitNotify(true);");
			} else {
				
			  // Request parameters come before state cached from an earlier request. Path, id and
			  // notify are each applied only when present. Every value goes through
			  // specialCharSafe before being placed in a script string.
			  if (pageContext.getRequest().getParameter("jsw_initAction") != null) {
				  jsw_initAction = pageContext.getRequest().getParameter("jsw_initAction");		
	
				  out.print(this.getJsVarName());
				  out.print(".setInitAction(\""); 	 
				  out.print(specialCharSafe(jsw_initAction, true));
				  out.println("\");"); 
		
					if (pageContext.getRequest().getParameter("jsw_initPath") != null) {
					  jsw_initPath = pageContext.getRequest().getParameter("jsw_initPath");		
		
					  out.print(this.getJsVarName());
					  out.print(".setInitPath(\"");
					  out.print(specialCharSafe(jsw_initPath, true));
					  out.println("\");");
			
					}
				
					if (pageContext.getRequest().getParameter("jsw_initId") != null) {
					  jsw_initNodeId = pageContext.getRequest().getParameter("jsw_initId");
						
					  out.print(this.getJsVarName());
					  out.print(".setInitId(\"");
					  out.print(specialCharSafe(jsw_initNodeId, true));
					  out.println("\");");
			
					} 
		
					if (pageContext.getRequest().getParameter("jsw_initNotify") != null) {
						jsw_initNotify = pageContext.getRequest().getParameter("jsw_initNotify");
					
					  out.print(this.getJsVarName());
					  out.print(".setInitNotify("); 
					  out.print(Boolean.valueOf(jsw_initNotify).booleanValue());
					  out.println(");"); 
				
					}		
				} else {
		
					// The cached path is read whenever a cached node id exists. Without a request
					// value, notify defaults to true.
					if (objectCache.getAttribute("jsw_internal_" + this.getJsVarName() + "_nodeId") != null) {
					  jsw_initNodeId = (String) objectCache.getAttribute("jsw_internal_" + this.getJsVarName() + "_nodeId");
						
					  out.print(this.getJsVarName());
					  out.print(".setInitId(\"");
					  out.print(specialCharSafe(jsw_initNodeId, true));
					  out.println("\");");
					  
					  jsw_initPath = (String) objectCache.getAttribute("jsw_internal_" + this.getJsVarName() + "_nodePath");
						
					  out.print(this.getJsVarName());
					  out.print(".setInitPath(\"");
					  out.print(specialCharSafe(jsw_initPath, true));
					  out.println("\");");
			
					if (pageContext.getRequest().getParameter("jsw_initNotify") != null) {
						jsw_initNotify = pageContext.getRequest().getParameter("jsw_initNotify");
					
					  out.print(this.getJsVarName());
					  out.print(".setInitNotify("); 
					  out.print(Boolean.valueOf(jsw_initNotify).booleanValue());
					  out.println(");"); 
												
					} else {
							out.print(this.getJsVarName());
							out.println(".setInitNotify(true);");						
					}
					
					}				
				}
			}
			
			super.doPostConstructPreWriteHtml();
      
		} catch (IOException ey) {
			throw new JspTagException("Jsp tag error writing to response stream.");
		}


		Logger.traceExit(
			pageContext.getServletContext(),
			this,
			"doStartTag");

		return EVAL_BODY_INCLUDE;
	}
	
	
	/**
	 * Called when the end tag is encountered.
	 *
	 * @return int value indicating how to process contents of tag body
	 */
	public int doEndTag() {

		Logger.traceEntry(pageContext.getServletContext(), this, "doEndTag");

		try {

			JspWriter out = pageContext.getOut();
			
			// The tree is rendered only once all nodes have been added, and the script block is
			// closed after that. Write errors here are swallowed, so the page continues.
			out.print(this.getJsVarName());
			out.println(".writeHtml();");
			
			out.println("</SCRIPT>");
		} catch (Exception ey) {

		}

		Logger.traceExit(pageContext.getServletContext(), this, "doEndTag");

		return EVAL_PAGE;
	}

}
