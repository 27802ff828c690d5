/*
 * Writes the stylesheet links, script references and inline setup script that a page's widget tags
 * rely on, then skips its own body. The comma-separated tags attribute is mapped by calcJsFiles to
 * an ordered list of script files, each emitted with the library path from getPath in front. Extra
 * stylesheet URLs come from a session attribute that the static setThemeUrls stores, so they apply
 * to every later include in that session. Inline setup is written only when tags is non-empty:
 * library, theme and context paths, the resolved instance id, its query-parameter forms, and the
 * text direction of the request locale.
 */
package com.ibm.jsw.taglib;

import com.ibm.websphere.personalization.log.LogFactory;

import java.awt.ComponentOrientation;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

public class IncludeTag extends JswTagSupport {
    /**
     * Used only for entry and exit tracing of doStartTag; calcJsFiles traces through the separate
     * Logger helper instead.
     */
    private static final com.ibm.websphere.personalization.log.Logger log = LogFactory.getLog(IncludeTag.class);
    /**
     * Defaults to empty, in which case doStartTag writes only the stylesheet links and none of the
     * scripts or setup block.
     */
    private String tags = "";

    private String path = null;
    private String themePath = null;
    /**
     * Working value that doStartTag recomputes on each call, starting from instanceIdAttribute and
     * falling back to the request and then the page context.
     */
    private String instanceId = null;
    /** The instanceId attribute; instanceId holds the id found for the current use. */
    private String instanceIdAttribute = null;

    public void setTags(String tags) {
        this.tags = tags;
    }
    public String getTags() {
        return this.tags;
    }

    /**
     * Both fields are set so the attribute value survives after doStartTag overwrites instanceId
     * with a fallback.
     */
    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
        this.instanceIdAttribute = instanceId;
    }
    public String getInstanceId() {
        return this.instanceId;
    }

    public void setPath(String path) {
        this.path = path;

        try {
            String strpath = 
            ((HttpServletRequest) pageContext.getRequest()).getRequestURL().toString();
            
            // gotcha - need to remove any query string from the url...
            int qmark = strpath.indexOf('?');
            if (qmark != -1) strpath = strpath.substring(0, qmark);
            
            // url1 is built after the query string is stripped, so a question mark can't end up in
            // the path taken from url2.
            URL url1 = new URL(strpath);
            URL url2 = new URL(url1, path);
            // Only the path part is kept, so scheme, host and port never reach the script src
            // values.
            this.path = url2.getPath();
        } catch (MalformedURLException e2) {
            // On a malformed URL the exception is only printed and path keeps the raw attribute
            // value set above.
            e2.printStackTrace(System.err);
        }

        // A trailing slash is ensured because file names are appended directly, as in getPath() +
        // "jswtree.js".
        if (!this.path.endsWith("/")) this.path = this.path.concat("/");
    }
    public String getPath() {
        // With no path attribute the library is taken from "/jsw/" under the web application
        // context; a context path "/app" gives "/app/jsw/".
        if (this.path == null) 
            return ((HttpServletRequest) pageContext.getRequest()).getContextPath() + _slashJswSlash;
        else
            return this.path;
    }

    public void setThemePath(String themePath) {
        this.themePath = themePath;
        // Same trailing-slash rule as setPath, since "widget.jsp" is appended to this value.
        if (!this.themePath.endsWith("/")) this.themePath = this.themePath.concat("/");
    }
    public String getThemePath() {
        return this.themePath;
    }
    /**
     * An explicit theme path wins; otherwise the default theme folder under the library path is
     * used, so "/app/jsw/" gives "/app/jsw/themes/default/".
     */
    private String getFinalThemePath() {
        String path = this.themePath;
        if (path == null) path = getPath().concat(_defaultThemePath);
        return path;
    }

    /**
     * The array is stored in the session as given, and every later doStartTag in that session
     * writes one extra stylesheet link for each non-null entry.
     */
    public static void setThemeUrls(HttpSession session, String urls[]) {
        session.setAttribute("extraThemeUrls", urls);
    }
    public String [] getThemeUrls(HttpServletRequest req) {
        String urls [] = (String []) req.getSession().getAttribute("extraThemeUrls");
        // A missing attribute is treated as no extra URLs, so the loop in doStartTag needs no null
        // check on the array itself.
        if (urls == null) urls = new String[0];
        return urls;
    }

    public int doStartTag() throws JspTagException {
        if (log.isEntryExitEnabled())
        log.entering(IncludeTag.class.getName(), 
                     "doStartTag", 
                     new Object[] {pageContext.getPage().getClass().getName(),
                                   ((HttpServletRequest) pageContext.getRequest()).getRequestURL()
                     }
            );
        
        try {
            HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();
            JswTagUtility.getInstance(pageContext);

            // Stores this handler at page scope under the "jswIncludeTag" key so it can be found
            // through the page context later in the same page.
            pageContext.setAttribute(_jswIncludeTag, this);

            JspWriter sink = pageContext.getOut();

            // The theme's widget.jsp stylesheet is always written, whether or not tags is empty,
            // and before any extra theme URLs so those come later in the page.
            sink.print("<link rel=\"stylesheet\" href=\"");
            sink.print(getFinalThemePath());
            sink.println("widget.jsp\" type=\"text/css\">");

            String [] urls = getThemeUrls(req);

            for (int i = 0; i < urls.length; i++) {
                if (urls[i] != null) {
                    sink.print("<link rel=\"stylesheet\" href=\"");
                    sink.print(urls[i]);
                    sink.println("\" type=\"text/css\">");
                }
            }

            // All script references and the setup block depend on a non-empty tags value; an empty
            // value skips instance-id resolution and the object-cache default too.
            if (tags.length() > 0) {
                // find the js files to reference
                Vector jsFiles = calcJsFiles();

                // write out the html to reference each js file
                for (int i = 0; i < jsFiles.size(); i++) {
                    // Files are written in calcJsFiles order, so the baseline scripts and shared
                    // files load before the ones added after them.
                    sink.print("<script language=\"JavaScript\" src=\"");
                    sink.print(getPath());
                    sink.print(jsFiles.elementAt(i));
                    sink.println("\"></script>");
                }

                // if we don't have an instance id yet, set it from the request
                instanceId = instanceIdAttribute;
                // A blank or all-space id counts as missing here, but after the last fallback only
                // null is replaced, so a blank id from the page context is kept as is.
                if (getInstanceId() == null || getInstanceId().trim().length() == 0)
                    instanceId = JswTagUtility.getInstanceIdFromRequest(req);

                // if we don't have an instance id still, set it from the page context
                if (getInstanceId() == null || getInstanceId().trim().length() == 0)
                    instanceId = JswTagUtility.getInstanceIdFromPageContext(pageContext);

                // if we don't have an instance id still, set it to empty string
                if (getInstanceId() == null) 
                    instanceId = "";

            
                // write help init data to the html file (do this after the refs
                // to the js files so they are loaded now)
                sink.println(_tagScript);
                // The setup block is printed after all script references, so these assignments run
                // once the referenced files have loaded; it ends with the closing script tag
                // written after the object-cache check.
                sink.print("jswUtil.path = \""); sink.print(getPath()); sink.println("\";");
                sink.print("jswUtil.themePath = \""); sink.print(getFinalThemePath()); sink.println("\";");
                sink.print("jswUtil.contextPath = \"");
                sink.print(
                    ((HttpServletRequest) pageContext.getRequest()).getContextPath());
                sink.println("\";"); 
                // The id comes from an attribute, the request or the page context, so it is passed
                // through jsStringContent before it is placed inside a double-quoted script
                // string.
                sink.print("jswUtil.instanceId = \""); sink.print(jsStringContent(getInstanceId())); sink.println("\";");
                // iidParam1 and iidParamN differ only in the leading "?" or "&", one for starting
                // a query string and one for appending to an existing one.
                sink.print("jswUtil.iidParam1 = \""); sink.print(jsStringContent("?" + JswTagUtility.getInstanceIdParameter(pageContext))); sink.println("\";");
                sink.print("jswUtil.iidParamN = \""); sink.print(jsStringContent("&" + JswTagUtility.getInstanceIdParameter(pageContext))); sink.println("\";");

                // bidi stuff...
                boolean isLeftToRight = ComponentOrientation.getOrientation(req.getLocale()).isLeftToRight();
                // The locale's script direction decides these values; for a right-to-left language
                // such as Arabic or Hebrew, bidiDir is "rtl" and the two alignment values swap to
                // "right" and "left".
                sink.print("jswUtil.isLeftToRight = ");
                sink.print(isLeftToRight);
                sink.println(";");
                sink.print("jswUtil.bidiDir = \"");
                sink.print( (isLeftToRight) ? "ltr" : "rtl");
                sink.println("\";");
                sink.print("jswUtil.bidiAlignLeft = \"");
                sink.print( (isLeftToRight) ? "left" : "right");
                sink.println("\";");
                sink.print("jswUtil.bidiAlignRight = \"");
                sink.print( (isLeftToRight) ? "right" : "left");
                sink.println("\";");
               
                // A default object cache is installed only when none is present yet, so one
                // already set for the page is left in place.
                if (JswTagUtility.getObjectCache(pageContext) ==null)
                	JswTagUtility.setDefaultObjectCache(pageContext);
                
                sink.print("</script>");
            }
        } catch (IOException e) {
            // The IOException is replaced, so its message and stack are not carried into the
            // JspTagException.
            throw new JspTagException("Jsp tag error writing to response stream.");
        }
        
		if (log.isEntryExitEnabled())
			log.exiting(IncludeTag.class.getName(), "doStartTag");

		// The tag's body is never evaluated; all output is written in doStartTag.
		return SKIP_BODY;
		
    }

    public int doEndTag() {
        // Processing of the rest of the page always continues after this tag.
        return EVAL_PAGE;
    }

    private static String jsStringContent(String s) {
        if (s == null) return s;
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' || c == '"' || c == '\'' || c == '<' || c == '>' || c == '&'
                    || c < 0x20 || c == '\u2028' || c == '\u2029') {
                // A char is at most 0xFFFF, so hex never has more than four digits and the
                // substring below never gets a negative start.
                String hex = Integer.toHexString(c);
                sb.append("\\u").append("0000".substring(hex.length())).append(hex);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Maps each trimmed, comma-separated name in tags to the script files it needs, keeping order,
     * because file order is load order. Example: "tree, formText" gives jswwidget.js,
     * jswhandler.js, jswtree.js, jswform.js, jswformtext.js. Names that match no branch add
     * nothing.
     */
    private Vector calcJsFiles() {
        Logger.traceEntry(pageContext.getServletContext(), this, "calcJsFiles");
        Vector jsFiles = new Vector();

        StringTokenizer st = new StringTokenizer(tags, ",");
        // The baseline files go first whenever there is any token at all, even one that trims to
        // an empty string and then matches no branch.
        if (st.hasMoreTokens()) {
            // at least one tag will be used, add baseline
            jsFiles.add(_jswwidget_js);
            jsFiles.add(_jswhandler_js);
        }

        while (st.hasMoreTokens()) {
            // trim lets "tree, form" work with spaces after commas; names are compared with
            // equals, so case must match exactly.
            String tag = st.nextToken().trim();
            if (tag.equals(_tag_listTable) || tag.equals(_tag_listTableColumn)) {
                // The contains checks stop a file from being listed twice when several tag names
                // share it, such as listTable and listTableColumn.
                if (!jsFiles.contains(_jswlisttable_js)) jsFiles.add(_jswlisttable_js);
            } else if (tag.equals(_tag_tree) || tag.equals(_tag_treeNode)) {
                if (!jsFiles.contains(_jswtree_js)) jsFiles.add(_jswtree_js);
            } else if (tag.equals(_tag_toolbar) || tag.equals(_tag_toolbarButton)) {
                if (!jsFiles.contains(_jswtoolbar_js)) jsFiles.add(_jswtoolbar_js);
            } else if (tag.equals(_tag_drawerContainer) || tag.equals(_tag_drawer)) {
                if (!jsFiles.contains(_jswdrawer_js)) jsFiles.add(_jswdrawer_js);
            } else if (tag.equals(_tag_notebook) || tag.equals(_tag_notebookPage) || tag.equals(_tag_notebookStatus) || tag.equals(_tag_notebookPadding)) {
                if (!jsFiles.contains(_jswnotebook_js)) jsFiles.add(_jswnotebook_js);
            } else if (tag.equals(_tag_dialog)) {
                if (!jsFiles.contains(_jswdialog_js)) jsFiles.add(_jswdialog_js);
            } else if (tag.equals(_tag_inlineDialog)) {
                jsFiles.add(_jswinlinedialog_js);
            } else if (tag.equals(_tag_toolbarTreeHandler) || tag.equals(_tag_drawerTreeHandler)) {
                // Both tree handler names need the dialog script as well, added after the handler
                // file.
                jsFiles.add(_jswtreehandler_js);
                if (!jsFiles.contains(_jswdialog_js)) jsFiles.add(_jswdialog_js);
            } else if (tag.equals(_tag_drawer_ListTableHandler)) {
                jsFiles.add(_jswlisttablehandler_js);
            } else if (tag.equals(_tag_toolbarListTableHandler)) {
                jsFiles.add(_jswlisttablehandler_js);
                if (!jsFiles.contains(_jswdialog_js)) jsFiles.add(_jswdialog_js);
            } else if (tag.equals(_tag_listTableToolbarHandler) || tag.equals(_tag_inlineDialogToolbarHandler) || tag.equals(_tag_treeToolbarHandler)) {
                if (!jsFiles.contains(_jswtoolbarhandler_js)) jsFiles.add(_jswtoolbarhandler_js);
            } else if (tag.equals(_tag_toolbarInlineDialogHandler)) {
                jsFiles.add(_jswinlinedialoghandler_js);
            } else if (tag.equals(_tag_listTableWindowHandler) || tag.equals(_tag_treeWindowHandler) || tag.equals(_tag_listTableNotebookWindowHandler)) {
                if (!jsFiles.contains(_jswwindowhandler_js)) jsFiles.add(_jswwindowhandler_js);
            } else if (tag.equals(_tag_listTableDrawerHandler) || tag.equals(_tag_treeDrawerHandler)) {
                if (!jsFiles.contains(_jswdrawerhandler_js)) jsFiles.add(_jswdrawerhandler_js);
            } else if (tag.equals(_tag_form)) {
                if (!jsFiles.contains(_jswform_js)) jsFiles.add(_jswform_js);
            } else if (tag.equals(_tag_formText)) {
                // Each form field type lists jswform.js before its own file, so the shared form
                // code loads first.
                if (!jsFiles.contains(_jswform_js)) jsFiles.add(_jswform_js);
                if (!jsFiles.contains(_jswformtext_js)) jsFiles.add(_jswformtext_js);
            } else if (tag.equals(_tag_formPassword)) {
                if (!jsFiles.contains(_jswform_js)) jsFiles.add(_jswform_js);
                if (!jsFiles.contains(_jswformtext_js)) jsFiles.add(_jswformtext_js);
                // Password fields build on the text field script, so jswformtext.js is placed
                // before jswformpassword.js.
                jsFiles.add(_jswformpassword_js);
            } else if (tag.equals(_tag_formTextArea)) {
                if (!jsFiles.contains(_jswform_js)) jsFiles.add(_jswform_js);
                jsFiles.add(_jswformtextarea_js);
            } else if (tag.equals(_tag_formCheckBox)) {
                if (!jsFiles.contains(_jswform_js)) jsFiles.add(_jswform_js);
                jsFiles.add(_jswformcheckbox_js);
            } else if (tag.equals(_tag_formRadio)) {
                if (!jsFiles.contains(_jswform_js)) jsFiles.add(_jswform_js);
                if (!jsFiles.contains(_jswformradio_js)) jsFiles.add(_jswformradio_js);
            } else if (tag.equals(_tag_formSelect)) {
                if (!jsFiles.contains(_jswform_js)) jsFiles.add(_jswform_js);
                jsFiles.add(_jswformselect_js);
            } else if (tag.equals(_tag_formHidden)) {
                if (!jsFiles.contains(_jswform_js)) jsFiles.add(_jswform_js);
                jsFiles.add(_jswformhidden_js);
            } else if (tag.equals(_tag_formButton)) {
                if (!jsFiles.contains(_jswform_js)) jsFiles.add(_jswform_js);
                jsFiles.add(_jswformbutton_js);
            } else if (tag.equals(_tag_formPrompter)) {
                if (!jsFiles.contains(_jswform_js)) jsFiles.add(_jswform_js);
                jsFiles.add(_jswformprompter_js);
                if (!jsFiles.contains(_jswdialog_js)) jsFiles.add(_jswdialog_js);
            } else if (tag.equals(_tag_formDatePicker)) {
                if (!jsFiles.contains(_jswform_js)) jsFiles.add(_jswform_js);
                jsFiles.add(_jswformdatepicker_js);
            } else if (tag.equals(_tag_formLabel)) {
                if (!jsFiles.contains(_jswform_js)) jsFiles.add(_jswform_js);
                jsFiles.add(_jswformlabel_js);
            } else if (tag.equals(_tag_formListTable)) {
                // A form list table needs the plain list table script and the dialog script in
                // addition to its own file.
                if (!jsFiles.contains(_jswform_js)) jsFiles.add(_jswform_js);
                if (!jsFiles.contains(_jswlisttable_js)) jsFiles.add(_jswlisttable_js);
                jsFiles.add(_jswformlisttable_js);
                if (!jsFiles.contains(_jswdialog_js)) jsFiles.add(_jswdialog_js);
            } else if (tag.equals(_tag_formNoWrapSection)) {
                if (!jsFiles.contains(_jswform_js)) jsFiles.add(_jswform_js);
                jsFiles.add(_jswformnowrapsection_js);
            } else if (tag.equals(_tag_formHtmlSection) || tag.equals(_tag_formExpandableSection)) {
                if (!jsFiles.contains(_jswform_js)) jsFiles.add(_jswform_js);
                // Both section types share the jswform.js step; this inner test then picks the
                // file for the exact name.
                if (tag.equals(_tag_formHtmlSection))
                    jsFiles.add(_jswformhtmlsection_js);
                else
                    jsFiles.add(_jswformexpandablesection_js);
            } else if (tag.equals(_tag_formRadioSection)) {
                if (!jsFiles.contains(_jswform_js)) jsFiles.add(_jswform_js);
                jsFiles.add(_jswformradiosection_js);
                // A radio section is listed before the radio field script it also pulls in; a
                // check box section below does the same with check box.
                if (!jsFiles.contains(_jswformradio_js)) jsFiles.add(_jswformradio_js);
            } else if (tag.equals(_tag_formCheckBoxSection)) {
                if (!jsFiles.contains(_jswform_js)) jsFiles.add(_jswform_js);
                jsFiles.add(_jswformcheckboxsection_js);
                if (!jsFiles.contains(_jswformcheckbox_js)) jsFiles.add(_jswformcheckbox_js);
            } else if (tag.equals(_tag_formGroupBoxSection)) {
                if (!jsFiles.contains(_jswform_js)) jsFiles.add(_jswform_js);
                jsFiles.add(_jswformgroupboxsection_js);
            } else if (tag.equals(_tag_formAutoSection)) {
                // An auto section pulls in every field and section script it can build, each
                // guarded so earlier tags don't duplicate them.
                if (!jsFiles.contains(_jswform_js)) jsFiles.add(_jswform_js);
                jsFiles.add(_jswformautosection_js);
                if (!jsFiles.contains(_jswformtext_js)) jsFiles.add(_jswformtext_js);
                if (!jsFiles.contains(_jswformnowrapsection_js)) jsFiles.add(_jswformnowrapsection_js);
                if (!jsFiles.contains(_jswformradio_js)) jsFiles.add(_jswformradio_js);
                if (!jsFiles.contains(_jswformdatepicker_js)) jsFiles.add(_jswformdatepicker_js);
                if (!jsFiles.contains(_jswformselect_js)) jsFiles.add(_jswformselect_js);
                if (!jsFiles.contains(_jswlisttable_js)) jsFiles.add(_jswlisttable_js);
                if (!jsFiles.contains(_jswformlisttable_js)) jsFiles.add(_jswformlisttable_js);
                if (!jsFiles.contains(_jswdialog_js)) jsFiles.add(_jswdialog_js);
			} else if (tag.equals(_tag_debugger)) {
				// The debugger script is added after the baseline and any files from tags named
				// before it.
				jsFiles.add(_jswdebugger_js);
            }
        }

        Logger.traceExit(pageContext.getServletContext(), this, "calcJsFiles");
        return jsFiles;
    }

    // static data field names for attributing the <include> tag on the page
    private static final String _jswIncludeTag = "jswIncludeTag";

    // internal path names
    private static final String _slashJswSlash = "/jsw/";
    /**
     * Appended to getPath() when no theme path attribute is given, so it must stay relative with a
     * trailing slash.
     */
    private static final String _defaultThemePath = "themes/default/";

    // tag names
    private static final String _tag_listTable              = "listTable";
    /**
     * Tag-name constants are compared with equals against the trimmed tokens of tags in
     * calcJsFiles, so each must match the token exactly, including case.
     */
    private static final String _tag_listTableColumn        = "listTableColumn";
    private static final String _tag_tree                   = "tree";
    private static final String _tag_treeNode               = "treeNode";
    private static final String _tag_toolbar                = "toolbar";
    private static final String _tag_toolbarButton          = "toolbarButton";
    private static final String _tag_drawerContainer        = "drawerContainer";
    private static final String _tag_drawer                 = "drawer";
    private static final String _tag_notebook               = "notebook";
    private static final String _tag_notebookPage           = "notebookPage";
    private static final String _tag_notebookStatus         = "notebookStatus";
    private static final String _tag_notebookPadding        = "notebookPadding";
    private static final String _tag_dialog                 = "dialog";
    private static final String _tag_inlineDialog           = "inlineDialog";
    private static final String _tag_form                   = "form";
    private static final String _tag_formText               = "formText";
    private static final String _tag_formPassword           = "formPassword";
    private static final String _tag_formTextArea           = "formTextArea";
    private static final String _tag_formCheckBox           = "formCheckBox";
    private static final String _tag_formRadio              = "formRadio";
    private static final String _tag_formSelect             = "formSelect";
    private static final String _tag_formHidden             = "formHidden";
    private static final String _tag_formButton             = "formButton";
    private static final String _tag_formPrompter           = "formPrompter";
    private static final String _tag_formDatePicker         = "formDatePicker";
    private static final String _tag_formLabel              = "formLabel";
    private static final String _tag_formListTable          = "formListTable";
    private static final String _tag_formNoWrapSection      = "formNoWrapSection";
    private static final String _tag_formHtmlSection        = "formHtmlSection";
    private static final String _tag_formRadioSection       = "formRadioSection";
    private static final String _tag_formCheckBoxSection    = "formCheckBoxSection";
    private final static String _tag_formExpandableSection  = "formExpandableSection";
    private static final String _tag_formGroupBoxSection    = "formGroupBoxSection";
    private static final String _tag_formAutoSection        = "formAutoSection";
    private static final String _tag_drawerTreeHandler      = "drawerTreeHandler";
    private static final String _tag_drawer_ListTableHandler = "drawerListTableHandler";
    private static final String _tag_toolbarTreeHandler     = "toolbarTreeHandler";
    private static final String _tag_toolbarListTableHandler= "toolbarListTableHandler";
    private static final String _tag_listTableToolbarHandler= "listTableToolbarHandler";
    private static final String _tag_toolbarInlineDialogHandler = "toolbarInlineDialogHandler";
    private static final String _tag_inlineDialogToolbarHandler = "inlineDialogToolbarHandler";
    private static final String _tag_listTableWindowHandler = "listTableWindowHandler";
    private static final String _tag_listTableNotebookWindowHandler = "listTableNotebookWindowHandler";
    private static final String _tag_treeWindowHandler      = "treeWindowHandler";
    private static final String _tag_treeToolbarHandler     = "treeToolbarHandler";
    private static final String _tag_treeDrawerHandler      = "treeDrawerHandler";
    private static final String _tag_listTableDrawerHandler = "listTableDrawerHandler";
	private static final String _tag_debugger = "debugger";

    // javascript file names
    private static final String _jswwidget_js        = "jswwidget.js";
    /**
     * Script file names are appended directly to getPath() in each script src, so they are plain
     * names with no leading slash.
     */
    private static final String _jswtoolbar_js       = "jswtoolbar.js";
    private static final String _jswtoolbarhandler_js= "jswtoolbarhandler.js";
    private static final String _jswlisttable_js     = "jswlisttable.js";
    private static final String _jswlisttablehandler_js  = "jswlisttablehandler.js";
    private static final String _jswtree_js          = "jswtree.js";
    private static final String _jswtreehandler_js   = "jswtreehandler.js";
    private static final String _jswnotebook_js      = "jswnotebook.js";
    private static final String _jswdrawer_js        = "jswdrawer.js";
    private static final String _jswdrawerhandler_js = "jswdrawerhandler.js";
    private static final String _jswdialog_js        = "jswdialog.js";
    private static final String _jswinlinedialog_js = "jswinlinedialog.js";
    private static final String _jswinlinedialoghandler_js = "jswinlinedialoghandler.js";
    private static final String _jswform_js = "jswform.js";
    private static final String _jswformtext_js = "jswformtext.js";
    private static final String _jswwindowhandler_js = "jswwindowhandler.js";
    private static final String _jswformpassword_js = "jswformpassword.js";
    private static final String _jswformtextarea_js = "jswformtextarea.js";
    private static final String _jswformcheckbox_js = "jswformcheckbox.js";
    private static final String _jswformradio_js = "jswformradio.js";
    private static final String _jswformselect_js = "jswformselect.js";
    private static final String _jswformhidden_js = "jswformhidden.js";
    private static final String _jswformbutton_js = "jswformbutton.js";
    private static final String _jswformprompter_js = "jswformprompter.js";
    private static final String _jswformdatepicker_js = "jswformdatepicker.js";
    private static final String _jswformlabel_js = "jswformlabel.js";
    private static final String _jswformlisttable_js = "jswformlisttable.js";
    private static final String _jswformnowrapsection_js = "jswformnowrapsection.js";
    private static final String _jswformhtmlsection_js = "jswformhtmlsection.js";
    private static final String _jswformradiosection_js = "jswformradiosection.js";
    private static final String _jswformcheckboxsection_js = "jswformcheckboxsection.js";
    private static final String _jswformexpandablesection_js = "jswformexpandablesection.js";
    private static final String _jswformgroupboxsection_js = "jswformgroupboxsection.js";
    private static final String _jswformautosection_js = "jswformautosection.js";
    /**
     * Together with jswwidget.js this is the baseline added first whenever tags has at least one
     * token.
     */
    private static final String _jswhandler_js = "jswhandler.js";
	private static final String _jswdebugger_js = "jswdebugger.js";
}
