package com.ibm.jsw.taglib;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

/**
 * Tree node tag handler class
 */
public class TreeNodeTag extends HandlerAttrSupport {

    private static final String copyright = "Licensed Materials - Property of Acme Ltd." 
		+ "\n\n5724-B88\n\n"
		+ "\u00A9 Copyright Acme Ltd.  2001, 2002";
        
        /**
         * Node script variables begin with this prefix, and TreeTag relies on it to name the
         * initially selected node.
         */
        public static String jsVarBaseName =  "jswTN";

	private String label = null;
	private String path = "";
	private String href = "";
	private String imageTemplateId = "";
	private String isExpanded = null;
	private boolean isMarkedDeleted = false;

	private int dynamicId = 0;

	private String model = "";
	private String pathProperty = "";
	private String pathSeparator = "/";
	private String markedDeletedProperty = "";
	private String modelPath = "";
	private boolean isStaticNode = true;
	private int levelsDeep = 0;
	private boolean childNodesAllowed = false;
	private boolean canDelete = false;
	private boolean canRename = false;
	private boolean dynamicChildrenChildNodesAllowed = true;
	private boolean dynamicChildrenCanDelete = true;
	private boolean dynamicChildrenCanRename = true;

	/**
	 * @return the label
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * @return the path
	 */
	public String getPath() {
		return path;
	}

	/**
	 * @return the href
	 */
	public String getHref() {
		return href;
	}

	/**
	 * Returns the imageTemplateId.
	 * @return String the imageTemplateId
	 */
	public String getImageTemplateId() {
		return imageTemplateId;
	}

	/**
	 * Returns the childNodesAllowed.
	 * @return boolean the childNodesAllowed
	 */
	public boolean getChildNodesAllowed() {
		return childNodesAllowed;
	}

	/**
	 * Returns the canDelete.
	 * @return boolean the canDelete
	 */
	public boolean getCanDelete() {
		return canDelete;
	}

	/**
	 * Returns the canRename.
	 * @return boolean the canRename
	 */
	public boolean getCanRename() {
		return canRename;
	}

	/**
	 * Returns the dynamicChildrenChildNodesAllowed.
	 * @return boolean the dynamicChildrenChildNodesAllowed
	 */
	public boolean getDynamicChildrenChildNodesAllowed() {
		return dynamicChildrenChildNodesAllowed;
	}

	/**
	 * Returns the dynamicChildrenCanDelete.
	 * @return boolean the dynamicChildrenCanDelete
	 */
	public boolean getDynamicChildrenCanDelete() {
		return dynamicChildrenCanDelete;
	}

	/**
	 * Returns the dynamicChildrenCanRename.
	 * @return boolean the dynamicChildrenCanRename
	 */
	public boolean getDynamicChildrenCanRename() {
		return dynamicChildrenCanRename;
	}

	/**
	 * Returns the isExpanded.
	 * @return String the isExpanded
	 */
	public String getIsExpanded() {
		return isExpanded;
	}

	/**
	 * Returns the isMarkedDeleted.
	 * @return boolean the isMarkedDeleted
	 */
	public boolean getIsMarkedDeleted() {
		return isMarkedDeleted;
	}

	/**
	 * Returns the model.
	 * @return String the model
	 */
	public String getModel() {
		return model;
	}

	/**
	 * Returns the pathProperty.
	 * @return String the pathProperty
	 */
	public String getPathProperty() {
		return pathProperty;
	}

	/**
	 * Returns the pathSeparator.
	 * @return String the pathSeparator
	 */
	public String getPathSeparator() {
		return pathSeparator;
	}

	/**
	 * Returns the markedDeletedProperty.
	 * @return String the markedDeletedProperty
	 */
	public String getMarkedDeletedProperty() {
		return markedDeletedProperty;
	}

	/**
	 * Returns the modelPath.
	 * @return String the modelPath
	 */
	public String getModelPath() {
		return modelPath;
	}

	/**
	 * Returns the isStaticNode.
	 * @return boolean the isStaticNode
	 */
	public boolean getIsStaticNode() {
		return isStaticNode;
	}

	/**
	 * Returns the levelsDeep.
	 * @return int the levelsDeep
	 */
	public int getLevelsDeep() {
		return levelsDeep;
	}

	/**
		* Sets the label.
		* @param label The label to set
		*/
	public void setLabel(String label) {
		this.label = label;
	}

	/**
		* Sets the href.
		* @param href The href to set
		*/
	public void setHref(String href) {
		this.href = href;
	}

	/**
		* Sets the path.
		* @param path The path to set
		*/
	public void setPath(String path) {
		this.path = path;
	}

	/**
		* Sets the imageTemplateId.
		* @param imageTemplateId The imageTemplateId to set
		*/
	public void setImageTemplateId(String imageTemplateId) {
	  this.imageTemplateId = imageTemplateId;
	}

	/**
		* Sets the childNodesAllowed.
		* @param childNodesAllowed The childNodesAllowed to set
		*/
	public void setChildNodesAllowed(boolean childNodesAllowed) {
	  // Setting the node's own permission also resets the default for generated children. Call
	  // setDynamicChildren* afterwards to make them differ.
	  this.childNodesAllowed = childNodesAllowed;
	  this.dynamicChildrenChildNodesAllowed = childNodesAllowed;	
	}

	/**
		* Sets the canDelete.
		* @param canDelete The canDelete to set
		*/
	public void setCanDelete(boolean canDelete) {
	  this.canDelete = canDelete;
	  this.dynamicChildrenCanDelete = canDelete;	
	}

	/**
		* Sets the canRename.
		* @param canRename The canRename to set
		*/
	public void setCanRename(boolean canRename) {
	  this.canRename = canRename;
	  this.dynamicChildrenCanRename = canRename;	
	}

	/**
		* Sets the dynamicChildrenChildNodesAllowed.
		* @param dynamicChildrenChildNodesAllowed The dynamicChildrenChildNodesAllowed to set
		*/
	public void setDynamicChildrenChildNodesAllowed(
		boolean dynamicChildrenChildNodesAllowed) {
		this.dynamicChildrenChildNodesAllowed =
			dynamicChildrenChildNodesAllowed;
	}

	/**
		* Sets the dynamicChildrenCanDelete.
		* @param dynamicChildrenCanDelete The dynamicChildrenCanDelete to set
		*/
	public void setDynamicChildrenCanDelete(boolean dynamicChildrenCanDelete) {
		this.dynamicChildrenCanDelete = dynamicChildrenCanDelete;
	}

	/**
		* Sets the dynamicChildrenCanRename.
		* @param dynamicChildrenCanRename The dynamicChildrenCanRename to set
		*/
	public void setDynamicChildrenCanRename(boolean dynamicChildrenCanRename) {
		this.dynamicChildrenCanRename = dynamicChildrenCanRename;
	}

	/**
		* Sets the isExpanded.
		* @param isExpanded The isExpanded to set
		*/
	public void setIsExpanded(String isExpanded) {
		this.isExpanded = isExpanded;
	}

	/**
		* Sets the isMarkedDeleted.
		* @param isMarkedDeleted The isMarkedDeleted to set
		*/
	public void setIsMarkedDeleted(boolean isMarkedDeleted) {
		this.isMarkedDeleted = isMarkedDeleted;
	}

	/**
		* Sets the model.
		* @param model The model to set
		*/
	public void setModel(String model) {
		this.model = model;
	}

	/**
		* Sets the pathProperty.
		* @param pathProperty The pathProperty to set
		*/
	public void setPathProperty(String pathProperty) {
		this.pathProperty = pathProperty;
	}

	/**
		* Sets the pathSeparator.
		* @param pathSeparator The pathSeparator to set
		*/
	public void setPathSeparator(String pathSeparator) {
		this.pathSeparator = pathSeparator;
	}

	/**
		* Sets the markedDeletedProperty.
		* @param markedDeletedProperty The markedDeletedProperty to set
		*/
	public void setMarkedDeletedProperty(String markedDeletedProperty) {
		this.markedDeletedProperty = markedDeletedProperty;
	}

	/**
		* Sets the modelPath.
		* @param modelPath The modelPath to set
		*/
	public void setModelPath(String modelPath) {
		this.modelPath = modelPath;
	}

	/**
		* Sets the isStaticNode.
		* @param isStaticNode The isStaticNode to set
		*/
	public void setIsStaticNode(boolean isStaticNode) {
		this.isStaticNode = isStaticNode;
	}

	/**
	 * Sets the levelsDeep.
	 * @param levelsDeep The levelsDeep to set
	 */
	public void setLevelsDeep(int levelsDeep) {
	  this.levelsDeep = levelsDeep;
	}
		
	public String getFullPath() {
		String modelPath;
		// The comparison is by reference, so only the "" literal default (or an interned empty
		// string) counts as unset.
		if (this.getModelPath() != "") {
			modelPath = this.getModelPath();
		} else {
			modelPath = this.getPath();
		}
		// A node only inherits its parent's path when that parent is a generated (non-static)
		// node, so static nodes start a fresh path. For example, a generated parent "a" and a
		// child "b" with separator "/" give "a/b".
		if ((this.getParent() != null)
			&& ((this.getParent()) instanceof TreeNodeTag)
			&& (!((TreeNodeTag) this.getParent()).getIsStaticNode())) {
			return ((TreeNodeTag) this.getParent()).getFullPath()
				+ this.getPathSeparator()
				+ modelPath;
		} else {
			return modelPath;
		}
	}
	
	public void createNode() throws JspTagException {
		Logger.traceEntry(pageContext.getServletContext(), this, "createNode");
		
		try {


		  JspWriter out = pageContext.getOut();
		  TreeNodeTag parentNode = (TreeNodeTag) findAncestorWithClass(this, TreeNodeTag.class);
		  TreeTag treeTag = (TreeTag) findAncestorWithClass(this, TreeTag.class);
		
		  out.print("var ");
		  out.print(this.getJsVarName());
		  out.print(" = ");
		  if (parentNode != null) {
		    out.print(parentNode.getJsVarName());
		    // The depth is fixed here, before it is compared with the tree's autoExpandLevel. A
		    // root node has depth 0.
		    levelsDeep = parentNode.getLevelsDeep() + 1;
		  } else {
		    out.print(treeTag.getJsVarName());
		    levelsDeep = 0;	
		  }
		  out.print(".addNode(\""); 
		  out.print(this.getId());
		  out.print("\",\""); 
		  out.print(specialCharSafe(this.getLabel(), true));
		  out.print("\",\""); 
		  if (this.getModelPath() !="") {
			  out.print(specialCharSafe(this.getModelPath(), true));
		  } else {
			  out.print(specialCharSafe(this.getPath(), true));
		  }
		  out.print("\",\"");
		  out.print(specialCharSafe(this.getHref(), true));
		  out.print("\",\"");
		  out.print(this.getPathProperty());
		  out.print("\",");
		  // Static nodes emit their own permissions. Generated nodes emit the dynamicChildren
		  // values they inherited in constructTree.
		  if (isStaticNode) {
			out.print(this.getChildNodesAllowed());
			out.print(",");
			out.print(this.getCanDelete());
			out.print(",");
			out.print(this.getCanRename());
		  } else {
			out.print(this.getDynamicChildrenChildNodesAllowed());
			out.print(",");
			out.print(this.getDynamicChildrenCanDelete());
			out.print(",");
			out.print(this.getDynamicChildrenCanRename());
  		  }
		  
		  // Only "true" and "false", however given, are taken as explicit. Any other value,
		  // including null, falls back to auto-expand by depth. With the default autoExpandLevel
		  // of 1, only the depth-0 nodes start expanded.
		  if (!"true".equals(this.getIsExpanded()) && !"false".equals(this.getIsExpanded())) {
			  if (treeTag.getAutoExpandLevel() > this.getLevelsDeep()) {
				out.print(",true");
			  } else {
				out.print(",false");
			  }
		  } else {
		 	out.print(",");	
		 	out.print(this.getIsExpanded());
		  }
		  out.print(",");
		  out.print(this.getIsMarkedDeleted());
		 
		  // This flag tells the script whether the node is a root directly under the tree.
		  if (parentNode == null) {
		    out.print(",true,\"");
		  } else {
		    out.print(",false,\"");
		  }
		  
		  // An empty node template falls back to the tree's template.
		  if (this.getImageTemplateId() != "") {
			  out.print(this.getImageTemplateId());
		  } else {
			  out.print(treeTag.getImageTemplateId());  
		  }
		  
		  out.print("\", ");
		  out.print(getIsStaticNode());
		  out.print(",\""); 
		  out.print(specialCharSafe(this.getPathSeparator(), true));
		  out.println("\");");
		  
		} catch (IOException ey) {
		  throw new JspTagException("Jsp tag error writing to response stream.");
		}
		Logger.traceExit(pageContext.getServletContext(), this, "createNode");
	}

	/**
	 * This turns a flat list of paths into nested child nodes. If a path has several unseen
	 * segments, the index is stepped back with i-- so the same entry is processed again, creating
	 * one interim node per pass. j counts these extra nodes so that the ids stay unique. For
	 * example, the list ["a/b"] yields id+"m0" for "a" and id+"m1" for "b". The list must be
	 * ordered so that each entry follows its ancestors, or the walk back up the parents will not
	 * find them.
	 */
	public void constructTree(NodeWrapper[] nodes, String imageTemplateId, boolean useModelPath) throws JspTagException {
		Logger.traceEntry(pageContext.getServletContext(), this, "constructTree");
		
		TreeNodeTag parentNode = this;	
		int i;
		int j = 0;
		String parentPath = "";
		String currentPath = "";
				
		TreeNodeTag treeNodeTag; 
		for (i = 0; i < nodes.length; i++) {
			treeNodeTag =  new TreeNodeTag();  
			treeNodeTag.setId(this.getId() + "m" + (i+j));  // m separates this node's id from the child counter
		   	treeNodeTag.setImageTemplateId(imageTemplateId);
			treeNodeTag.setPageContext(this.pageContext);
			treeNodeTag.setHref(this.href);
			if (useModelPath) {
				treeNodeTag.setPathProperty(this.pathProperty);
				treeNodeTag.setMarkedDeletedProperty(this.markedDeletedProperty);	
			} else {
				treeNodeTag.setPathProperty("jsw_path");
				treeNodeTag.setMarkedDeletedProperty("jsw_path");	
			}
			treeNodeTag.setIsMarkedDeleted(nodes[i].isMarkedDeleted());
			treeNodeTag.setPathSeparator(this.getPathSeparator());
			treeNodeTag.setIsStaticNode(false);
			treeNodeTag.setEventType(this.getEventType());
			
			treeNodeTag.setDynamicChildrenChildNodesAllowed(this.getDynamicChildrenChildNodesAllowed());
			treeNodeTag.setDynamicChildrenCanDelete(this.getDynamicChildrenCanDelete());
			treeNodeTag.setDynamicChildrenCanRename(this.getDynamicChildrenCanRename());
			
			currentPath = nodes[i].getPath();

			// A leading separator is stripped so that absolute paths compare like relative ones.
			if (currentPath.startsWith(this.getPathSeparator())) {
				currentPath = currentPath.substring(this.getPathSeparator().length());
			}
			
			// With no model path on the current parent (this holds on the first pass), the path is
			// split from the root.
			if (parentNode.getModelPath() == "") {
				String label = currentPath;
				if (label.startsWith(this.getPathSeparator())) {
					label = label.substring(this.getPathSeparator().length());
				} 
				if (label.endsWith(this.getPathSeparator())) {
					label = label.substring(0,label.length() - this.getPathSeparator().length());
				}
				
				if (label.indexOf(this.getPathSeparator()) != -1) {
					label = label.substring(0,label.indexOf(this.getPathSeparator()));
					currentPath = label;
					j++;
					i--;   // insert interim node
				}
				treeNodeTag.setLabel(label);
				treeNodeTag.setModelPath(label);
				treeNodeTag.setParent(parentNode);	
				parentNode = treeNodeTag;
			} else { 			
			    boolean foundParent = false;
			    		    
			    // This is the fast case: the entry lies directly below the previous path, so the
			    // previous node stays the parent.
			    if ((currentPath.startsWith(parentPath + this.getPathSeparator()))) {
				    String label = currentPath;
				    if (label.startsWith(parentPath + this.getPathSeparator())) {
					    label = label.substring(parentPath.length() + this.getPathSeparator().length());
				    }
			        if (label.endsWith(this.getPathSeparator())) {
					    label = label.substring(0,label.length() - this.getPathSeparator().length());
				    }
				
				    if (label.indexOf(this.getPathSeparator()) != -1) {
					    label = label.substring(0,label.indexOf(this.getPathSeparator()));
					    currentPath = parentPath + this.getPathSeparator() + label;
					    j++;
					    i--;   // insert interim node
				    }
				    treeNodeTag.setLabel(label);
				    treeNodeTag.setModelPath(label);
				    treeNodeTag.setParent(parentNode);	
				    parentNode = treeNodeTag;	
				    foundParent = true;
				} else {			
				    // Otherwise the loop climbs toward this tag until an ancestor's full path is a
				    // prefix. If none matches, the node hangs off this tag with an empty parent
				    // path.
				    while (parentNode != this && foundParent==false)
				    {
					    if ((currentPath.startsWith(parentNode.getFullPath() + this.getPathSeparator()))) {
						    foundParent = true;
						    parentPath = parentNode.getFullPath();
					    } else {
					   	    parentNode = (TreeNodeTag) parentNode.getParent();
					    }   	
				    }
				    	
				
				    if (foundParent == false) {
				    	parentPath = "";
				    }
				    	
				    String label = currentPath;
				    if (label.startsWith(parentPath + this.getPathSeparator())) {
					    label = label.substring(parentPath.length() + this.getPathSeparator().length());
				    }
			        if (label.endsWith(this.getPathSeparator())) {
					    label = label.substring(0,label.length() - this.getPathSeparator().length());
				    }
				
				    if (label.indexOf(this.getPathSeparator()) != -1) {
					    label = label.substring(0,label.indexOf(this.getPathSeparator()));
					    if (parentPath.length() > 0) {
						    currentPath = parentPath + this.getPathSeparator() + label;
					    } else {
						    currentPath = label;	
					    }
					    j++;
					    i--;   // insert interim node
				    }
				    treeNodeTag.setLabel(label);
				    treeNodeTag.setModelPath(label);
				    treeNodeTag.setParent(parentNode);	
				    parentNode = treeNodeTag;
			   }
			}				
			// The remembered path covers the interim segment just built, so the next pass
			// continues from it.
			parentPath = currentPath;	
					
			// Each generated node writes its own script immediately, and this happens only after
			// its parent is set.
			treeNodeTag.doStartTag();
			treeNodeTag.doEndTag();				    
		}
	
		Logger.traceExit(pageContext.getServletContext(), this, "constructTree");
	}	
	
	public void constructTreeFromPath(String rootPath, String imageTemplateId) throws JspTagException {
	  NodeWrapper[] nodes;
	 
	  nodes = FileToJavaScriptConverter.getFileTree(rootPath);  // returns nodes that each supports getPath and isMarkedDeleted
	  
	  constructTree(nodes, imageTemplateId, false);    		 
	}

	/**
	 * Called when the start tag is encountered.
	 *
	 * @return int value indicating how to process contents of tag body
	 */
	public int doStartTag() throws JspTagException {

		Logger.traceEntry(pageContext.getServletContext(), this, "doStartTag");

		try {

			createNode();
			super.doPostConstructPreWriteHtml();
			
			// A node with a plain path and no model is filled from the file system. The platform
			// separator is used both for building the tree and for the script side.
			if (model == "" && pathProperty == "" && path != "") {
			  setPathSeparator(File.separator);
			  TreeTag treeTag = (TreeTag) findAncestorWithClass(this, TreeTag.class);
			  String imageTemplateId;
			  if (this.getImageTemplateId() != "") {
			  	imageTemplateId = this.getImageTemplateId();
			  } else {
			  	imageTemplateId = treeTag.getImageTemplateId();	
			  }
			  	
		  	  constructTreeFromPath(getPath(), imageTemplateId);	
			  JspWriter out = pageContext.getOut();		
			  out.print(this.getJsVarName());
			  out.print(".setPathSeparator(\""); 
			  out.print(specialCharSafe(this.getPathSeparator(), true));
			  out.println("\");"); 
			}
			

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
	public int doEndTag() throws JspTagException {

		Logger.traceEntry(pageContext.getServletContext(), this, "doEndTag");

		try {
			
			ObjectCache cache = JswTagUtility.getObjectCache(pageContext);
			
			// Model-backed children are built at the end tag, after the body has run, so that the
			// node's own script already exists. The model is then serialised as jswModel+id and
			// linked to the node.
			if (model != "" && pathProperty != "") {
				Object vm = cache.getAttribute(model);
			
			  TreeTag treeTag = (TreeTag) findAncestorWithClass(this, TreeTag.class);
			  String imageTemplateId;
			  if (this.getImageTemplateId() != "") {
				imageTemplateId = this.getImageTemplateId();
			  } else {
				imageTemplateId = treeTag.getImageTemplateId();	
			  }
				NodeWrapper[] nodes = FileToJavaScriptConverter.getFileTreeFromModel(vm, pathProperty, markedDeletedProperty, getPathSeparator());
				constructTree(nodes, imageTemplateId, true);	
			  
			  JspWriter out = pageContext.getOut();		
			  // serialize the model to JavaScript
			  Vector properties = new Vector();
			  properties.add(pathProperty);
			  properties.add(markedDeletedProperty);
			  out.println(BeanToJavaScriptConverter.toJavaScript((HttpServletRequest) pageContext.getRequest(), vm, model, properties,"jswModel" + this.getId(),"" ));
			  out.print(this.getJsVarName());
			  out.print(".setModel(jswModel");	
			  out.print(this.getId());
			  out.println(");");		
			  
			  out.print(this.getJsVarName());
			  out.print(".setPathProperty(\""); 
			  out.print(this.getPathProperty());		  
			  out.println("\");"); 					
				  			  
			  out.print(this.getJsVarName());
			  out.print(".setPathSeparator(\""); 
			  out.print(specialCharSafe(this.getPathSeparator(), true));
			  out.println("\");"); 
			  
			  out.print(this.getJsVarName());
			  out.print(".setMarkedDeletedProperty(\""); 
			  out.print(this.getMarkedDeletedProperty());
			  out.println("\");"); 
			}
			
		
		} catch (IOException ey) {
			throw new JspTagException("Jsp tag error writing to response stream.");
		}

		Logger.traceExit(pageContext.getServletContext(), this, "doEndTag");

		return EVAL_PAGE;
	}
	

}
