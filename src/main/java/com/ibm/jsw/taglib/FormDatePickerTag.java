/*
 * Emits the JavaScript for a date and time picker widget, taking month, weekday and AM/PM names
 * from the request's locale. doStartTag stores the locale first, because getMonths, getDays and
 * getPeriods read it. It then writes the constructor call and any show/hide calls built by
 * setJsDateFilters and setJsTimeFilters from comma-separated filter attributes. Next comes a
 * setStrings call with the localized name arrays. Like the other widget tags, it either registers
 * with an enclosing FormParent through addElement or wraps itself in its own script block and
 * calls writeHtml.
 */
package com.ibm.jsw.taglib;

import java.io.IOException;
import java.text.DateFormatSymbols;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

/**
 *  FormDatePickerTag adds a date picker form widget, on its own or inside
 *  a parent form widget, and produces the javascript necessary to put the
 *  GUI element on the page.
 */
public class FormDatePickerTag extends FormFieldAttrSupport 
{

	private static final String copyright =
	"Licensed Materials - Property of Example Software Co.\n\n" +
	"5724-B88\n\n" +
	"\u00a9 Copyright Example Software Co.  2001, 2002";

	public static String jsVarBaseName = "jswFormDatePicker";

  private boolean showTime = true;
  private boolean showDate = true;
  private boolean showCalendar = true;
  /**
   * Both year ranges default to 150 and are printed as plain numbers in the constructor call.
   */
  private int numOfYearsBack = 150;
  private int numOfYearsForward = 150;
  /**
   * Null until doStartTag sets it from the request; the three name methods build their
   * DateFormatSymbols from it.
   */
  private Locale locale;
  private String dateLabel = "";
  private String timeLabel = "";
  private String dateFilter = "";
  private String timeFilter = "";
  /**
   * The five initial values default to -1, which is written as-is into the constructor when no
   * value was set.
   */
  public int initValueMonth = -1;
  public int initValueDay = -1;
  public int initValueYear = -1;
  public int initValueHour = -1;
  public int initValueMinute = -1;


	public void setDateLabel(String dateLabel) { this.dateLabel = dateLabel; }
	public String getDateLabel() { return dateLabel; }

	public void setTimeLabel(String timeLabel) { this.timeLabel = timeLabel; }
	public String getTimeLabel() { return timeLabel; }

	public void setShowDate(boolean showDate) { this.showDate = showDate; }
  public boolean getShowDate() { return showDate; }

	public void setShowTime(boolean showTime) { this.showTime = showTime; }
  public boolean getShowTime() { return showTime; }

	public void setShowCalendar(boolean showCalendar) { this.showCalendar = showCalendar; }
  public boolean getShowCalendar() { return showCalendar; }

	public void setNumOfYearsBack(int numOfYearsBack) { this.numOfYearsBack = numOfYearsBack; }
  public int getNumOfYearsBack() { return numOfYearsBack; }

	public void setNumOfYearsForward(int numOfYearsForward) { this.numOfYearsForward = numOfYearsForward; }
  public int getNumOfYearsForward() { return numOfYearsForward; }

  public void setDateFilter(String dateFilter) { this.dateFilter = dateFilter; }
	public String getDateFilter() { return dateFilter; }

  public void setTimeFilter(String timeFilter) { this.timeFilter = timeFilter; }
	public String getTimeFilter() { return timeFilter; }

	public void setInitValueMonth(int initValueMonth) { this.initValueMonth = initValueMonth; }
  public int getInitValueMonth() { return initValueMonth; }

	public void setInitValueDay(int initValueDay) { this.initValueDay = initValueDay; }
  public int getInitValueDay() { return initValueDay; }

	public void setInitValueYear(int initValueYear) { this.initValueYear = initValueYear; }
  public int getInitValueYear() { return initValueYear; }

	public void setInitValueHour(int initValueHour) { this.initValueHour = initValueHour; }
  public int getInitValueHour() { return initValueHour; }

	public void setInitValueMinute(int initValueMinute) { this.initValueMinute = initValueMinute; }
  public int getInitValueMinute() { return initValueMinute; }

// format months string into array for javascript
  public String getMonths() {
   
    DateFormatSymbols symbols = new DateFormatSymbols(locale);
    String[] months = symbols.getMonths();

    String monthsStr = "[";
    // DateFormatSymbols.getMonths returns thirteen slots, the last of which the Gregorian calendar
    // does not use, so the loop stops one short and writes twelve names. The comma test treats
    // months.length - 2 as the last index written: with 13 slots, commas follow indices 0 through
    // 10.
    for(int num = 0; num < months.length - 1; num++)
    {
      monthsStr += "\"";
      monthsStr += JswTagSupport.specialCharSafe(months[num], true);
      monthsStr += "\"";
      if(num != (months.length - 2)) 
          monthsStr += ",";
    }
    monthsStr += "]";
    return monthsStr;
  }

//format am pm string into array for javascript
  public String getPeriods() {

    DateFormatSymbols symbols = new DateFormatSymbols(locale);
    // getAmPmStrings returns the two period names, giving for example ["AM","PM"] in an English
    // locale.
    String[] periods = symbols.getAmPmStrings();

    String periodsStr = "[";
    for(int num = 0; num < periods.length; num++)
    {
      periodsStr += "\"";
      periodsStr += JswTagSupport.specialCharSafe(periods[num], true);
      periodsStr += "\"";
      if(num != (periods.length - 1)) 
          periodsStr += ",";
    }
    periodsStr += "]";
    return periodsStr;
  }

//format days string into array for javascript
  public String getDays() {

    DateFormatSymbols symbols = new DateFormatSymbols(locale);
    String[] days = symbols.getWeekdays();

    String daysStr = "[";
    // getWeekdays is indexed by Calendar.SUNDAY through Calendar.SATURDAY, which are 1 to 7,
    // leaving index 0 unused. The loop therefore starts at 1 and writes seven names beginning with
    // Sunday.
    for(int num = 1; num < days.length; num++)
    {
      daysStr += "\"";
      daysStr += JswTagSupport.specialCharSafe(days[num], true);
      daysStr += "\"";
      if(num != (days.length - 1)) 
          daysStr += ",";
    }
    daysStr += "]";
    return daysStr;
  }

// format date filter string to javascript
  public String setJsDateFilters()
  {
    String temp = "";
    String temp2 = "";
    // Tokens are split on commas only and matched exactly. "MONTH,YEAR" turns on month and year,
    // while " YEAR" with a leading space or "month" in lower case matches nothing; unknown tokens
    // are ignored and repeated ones change nothing.
    StringTokenizer st = new StringTokenizer(getDateFilter(), ",");
    boolean isMonth = false;
    boolean isDay = false;
    boolean isYear = false;

    while (st.hasMoreTokens()) 
    {
      temp2 = st.nextToken();
      if(temp2.equals("MONTH")) isMonth = true;
      else if(temp2.equals("DAY")) isDay = true;
      else if(temp2.equals("YEAR")) isYear = true;
    }

    // All three setters are always written, so any part not named in the filter is explicitly set
    // to false. The last line has no trailing newline; println at the call site supplies it.
    temp += getJsVarName();
    temp += ".setShowMonth(" + isMonth + ");\n";
    temp += getJsVarName();
    temp += ".setShowDay(" + isDay + ");\n";
    temp += getJsVarName();
    temp += ".setShowYear(" + isYear + ");";
 
    return temp;
  }

// format time filter string to javascript
  public String setJsTimeFilters()
  {
    String temp = "";
    String temp2 = "";
    // Works like setJsDateFilters, matching HOUR, MINUTE and SECOND to produce the setShowHour,
    // setShowMinute and setShowSecond lines.
    StringTokenizer st = new StringTokenizer(getTimeFilter(), ",");
    boolean isHour = false;
    boolean isMinute = false;
    boolean isSecond = false;

    while (st.hasMoreTokens()) 
    {
      temp2 = st.nextToken();
      if(temp2.equals("HOUR")) isHour = true;
      else if(temp2.equals("MINUTE")) isMinute = true;
      else if(temp2.equals("SECOND")) isSecond = true;
    }

    temp += getJsVarName();
    temp += ".setShowHour(" + isHour + ");\n";
    temp += getJsVarName();
    temp += ".setShowMinute(" + isMinute + ");\n";
    temp += getJsVarName();
    temp += ".setShowSecond(" + isSecond + ");";
 
    return temp;
  }

	/**
	 * The date and time order strings come from getString under these keys and are quoted into the
	 * constructor unchanged.
	 */
	public String getDateOrder() { return getString("formDatePickerDate"); }
	public String getTimeOrder() { return getString("TIME_PATTERN"); }

	public int doStartTag() throws JspTagException
	{
		Logger.traceEntry( pageContext.getServletContext(), this, "doStartTag" );
		try
		{
			FormParent ffTag = (FormParent)
				findAncestorWithClass( this, FormParent.class );

			JspWriter out = pageContext.getOut();
      // ServletRequest.getLocale gives the client's preferred locale from Accept-Language, or the
      // server default when there is none.
      locale = pageContext.getRequest().getLocale();

			if( ffTag == null )
			{
				out.println( "<script>" );
			}
			out.print( "var " );
			out.print( getJsVarName() );
			// The constructor takes id, date label, time label, property, tooltip and tab index
			// first. Then come the show-label, show-date, show-time and show-calendar flags, years
			// back and forward, the quoted date and time order, and the initial month, day, year,
			// hour and minute.
			out.print( " = new jswFormDatePicker(" );
			out.print( "\"" );
			out.print( getId() );
      out.print( "\", \"" );
      out.print( getDateLabel() );
      out.print( "\", \"" );
      out.print( getTimeLabel() );
			out.print( "\", \"" );
			out.print( getProperty() );
			out.print( "\", \"" );
			out.print( getTooltip() );
			out.print( "\", " );
			out.print( getTabIndex() );
			out.print( "," );
			out.print( getShowLabel() );
      out.print( ",");
      out.print( getShowDate() );
      out.print( ",");
      out.print( getShowTime() );
      out.print( ",");
      out.print( getShowCalendar() );
      out.print( ",");
      out.print( getNumOfYearsBack() );
      out.print( ",");
      out.print( getNumOfYearsForward() );
      out.print( ",\"" );
      out.print( getDateOrder() );
      out.print( "\",\"" );
      out.print( getTimeOrder() );
      out.print( "\"," );
      out.print( getInitValueMonth() );
      out.print( "," );
      out.print( getInitValueDay() );
      out.print( "," );
      out.print( getInitValueYear() );
      out.print( "," );
      out.print( getInitValueHour() );
      out.print( "," );
      out.print( getInitValueMinute() );
			out.println( ");" );

      // An empty filter, however it was given, writes no filter calls.
      if(!"".equals(dateFilter) )
      {
		    out.println( setJsDateFilters() );
      }

      if(!"".equals(timeFilter) )
      {
				out.println( setJsTimeFilters() );
      }

			// The arrays are passed in the order months, weekdays, periods, which differs from the
			// order the methods are declared in. The call is written after any filter lines and
			// before addElement.
			out.print( getJsVarName() );
      out.print( ".setStrings(");
      out.print( getMonths() );
      out.print( "," );
      out.print( getDays() );
      out.print( "," );
      out.print( getPeriods() );
      out.println( ");" );
	
			if( ffTag != null )
			{
				out.print( ffTag.getJsVarName() );
				out.print( ".addElement(" );
				out.print( getJsVarName() );
				out.println( ");" );
			}

	    super.doPostConstructPreWriteHtml();
		
			if( ffTag == null )
			{
				out.print( getJsVarName() );
				out.println( ".writeHtml();" );
				out.println( "</script>" );
			}

		}
		catch( IOException ex )
		{
			throw new JspTagException( "Jsp tag error writing to response stream." );
		}

		Logger.traceExit( pageContext.getServletContext(), this, "doStartTag" );

		return SKIP_BODY;
	}

	public int doEndTag() throws JspTagException
	{
		return EVAL_PAGE;
	}

}
