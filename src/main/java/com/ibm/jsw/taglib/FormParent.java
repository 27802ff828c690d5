package com.ibm.jsw.taglib;

//--------------------------------------------------------------------------------
// Class:        FormParent
//
// Description:
//   Common parent class for those tags that can contain form elements,
//   such as forms and sections.
//--------------------------------------------------------------------------------

public class FormParent extends HandlerAttrSupport {

}
