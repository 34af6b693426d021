/*
 * Builds a traffic report from the session's report length and period: it runs the SQL that
 * ReportsViewUtil gives, fills a compiled Jasper template with the rows and a title naming the
 * covered time span, and writes a PDF or HTML file under the user's reports folder. The file's web
 * path goes to the request as PDFFile, and control forwards to ShowReports whether or not the
 * report was made. setupDir empties the target folder before each export.
 */
package com.adventnet.nms.webclient.report;

import com.adventnet.nms.util.NmsUtil;
import com.adventnet.nms.util.PureUtils;

import dori.jasper.engine.JRResultSetDataSource;
import dori.jasper.engine.JasperExportManager;
import dori.jasper.engine.JasperManager;
import dori.jasper.engine.JasperPrint;
import dori.jasper.engine.JasperReport;
import dori.jasper.engine.util.JRLoader;

import java.io.File;
import java.sql.ResultSet;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class PDFReports extends Action
{
		/**
		 * Execute function handles the actual processing of the Reports
		 */
		public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
		{
				//Get the session object
				HttpSession session = request.getSession();
				String userName = null;

				//Variables to hold the values from the session objects
				String ReportsLength = (String) session.getAttribute("ReportsLength");
				String ReportsPeriod = (String) session.getAttribute("ReportsPeriod");
				String pdfFile = null;
				userName = (String) session.getAttribute("userName");
				String filter = request.getParameter("type");
				String type = request.getParameter("moType");
				String attrName = request.getParameter("pdName");
				String generateType = request.getParameter("fileType");
				//Variavble to hold get the result set
				ResultSet rs = null;

				// Any exception in the query, fill or export is only printed, so PDFFile stays
				// unset and the page is still shown.
				try
				{
						//The following are the varaible to hold the time values
						if (ReportsLength == null)
								ReportsLength = "10";
						if (ReportsPeriod == null)
								ReportsPeriod = "Today";
						// 24*60*60*1000 is 86,400,000 and fits in an int, but it is kept as a long
						// so that millisInDay * 30 (2,592,000,000) is computed without int
						// overflow.
						long millisInDay = 24 * 60 * 60 * 1000; //86400000;
						long millisInWeek = millisInDay * 7;
						Date startDate = null;
						String sdt = null;

						Date date = new Date();
						Calendar cal = Calendar.getInstance();
						cal.setTime(date);
						int year = cal.get(Calendar.YEAR);
						int month = cal.get(Calendar.MONTH);
						int day = cal.get(Calendar.DAY_OF_MONTH);
						// Moves the calendar to the start of today; milliseconds are not part of
						// this set call, so curr can lie up to 999 ms past midnight.
						cal.set(year, month, day, 0, 0, 0);
						Date d = cal.getTime();
						long curr = d.getTime();
						//Get the SQL Query string to show the traffic value to the user
						String sqlString = new ReportsViewUtil().getSQLQueryString(ReportsLength, ReportsPeriod, attrName);
						// Today names one moment, the current time, while the other periods print
						// a start - end span; the text is D-M-YYYY H:M:S with no zero padding, so
						// a start at midnight ends in 0:0:0.
						if (ReportsPeriod.equals("Today"))
						{
								Date d1 = new Date();
								cal.setTime(d1);
								sdt = cal.get(Calendar.DATE) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.YEAR) + " "
										+ cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE) + ":" + cal.get(Calendar.SECOND);
						}
						else
						{
								if (ReportsPeriod.equals("Yesterday"))
								{
										startDate = new Date(curr - millisInDay);
										cal.setTime(startDate);
										sdt = cal.get(Calendar.DATE) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.YEAR) + " "
												+ cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE) + ":" + cal.get(Calendar.SECOND);
								}
								else
								{
										if (ReportsPeriod.equals("Last 7 days"))
										{
												startDate = new Date(curr - millisInWeek);
												cal.setTime(startDate);
												String sdt1 = cal.get(Calendar.DATE) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.YEAR) + " "
														+ cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE) + ":" + cal.get(Calendar.SECOND);

												Date d2 = new Date();
												cal.setTime(d2);

												sdt = sdt1 + " - " + cal.get(Calendar.DATE) + "-" + (cal.get(Calendar.MONTH) + 1) + "-"
														+ cal.get(Calendar.YEAR) + " " + cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE)
														+ ":" + cal.get(Calendar.SECOND);
										}
										else
										{
												// Any period other than Today, Yesterday or Last 7
												// days lands here and covers the 30 days before
												// today's midnight.
												startDate = new Date(curr - millisInDay * 30);
												cal.setTime(startDate);
												String sdt1 = cal.get(Calendar.DATE) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.YEAR) + " "
														+ cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE) + ":" + cal.get(Calendar.SECOND);

												Date d2 = new Date();
												cal.setTime(d2);

												sdt = sdt1 + " - " + cal.get(Calendar.DATE) + "-" + (cal.get(Calendar.MONTH) + 1) + "-"
														+ cal.get(Calendar.YEAR) + " " + cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE)
														+ ":" + cal.get(Calendar.SECOND);
										}
								}
						}



						String reportsPath = NmsUtil.AIM_ROOT + File.separator + "users" + File.separator + userName + File.separator + "reports";
						//Only the last part of the name is kept, so the file stays in the user's reports folder
						String fileName = new File(filter + "-" + getDateString() + "." + generateType).getName();
						File file = new File(reportsPath);
						if (!file.exists())
								file.mkdirs();

						JasperReport jasperReport = null;
						//Load the compiled Reports Template
						jasperReport = (JasperReport) JRLoader.loadObject(PureUtils.rootDir + "webclient" + File.separator + "report" + File.separator + "conf"
								+ File.separator + "Interface_Traffic.xml.jasper");

						Map reportTitleParameter = new HashMap();
						// With a length of 10, a moType of Interface and a type of InOctets this
						// reads Top 10 Interface by InOctets - followed by the date text.
						reportTitleParameter.put("Title", "Top " + ReportsLength + " " + type + " by " + filter + " - " + sdt);

						rs = NmsUtil.relapi.executeQuery(NmsUtil.relapi.getPreparedStatement(sqlString));

						JasperPrint value = JasperManager.fillReport(jasperReport, reportTitleParameter, new JRResultSetDataSource(rs));

						// Only the exact text PDF selects PDF output; any other value, including
						// pdf, gives HTML, and a missing fileType throws here and ends in the
						// catch.
						if (generateType.equals("PDF"))
						{
								// The trailing slash is needed because setupDir appends entry
								// names to this location directly.
								setupDir("users/" + userName + "/reports/PDF/");
								JasperExportManager.exportReportToPdfFile(value, reportsPath + File.separator + "PDF" + File.separator + fileName);
								// The attribute holds a web path, not the file path used for
								// export; the HTML branch stores its path under the same PDFFile
								// key.
								request.setAttribute("PDFFile", "/users/" + userName + "/reports/PDF/" + fileName);
						}
						else
						{
								setupDir("users/" + userName + "/reports/HTML/");
								JasperExportManager.exportReportToHtmlFile(value, reportsPath + File.separator + "HTML" + File.separator + fileName);

								request.setAttribute("PDFFile", "/users/" + userName + "/reports/HTML/" + fileName);
						}
				}
				catch (Exception e)
				{
						System.err.println("Error in displaying reports : " + e.getMessage());
				}
				finally
				{
						// Closing in finally releases the result set after both success and
						// failure; a failing close is ignored so it cannot stop the forward.
						try
						{
								if (rs != null)
										rs.close();
						}
						catch (Exception e)
						{
								//Ignored
						}
				}
				return mapping.findForward("ShowReports");
		}

		/**
		 * Method to return the String corresponding to current time
		 * Format Obtained is "minute-hour-day-month-year"
		 * @return String corresponding to current Date/Time
		 */

		public String getDateString()
		{
				// For minute 5 of hour 14 the text starts 5-14-, with no zero padding; execute
				// uses it to vary report file names by minute.
				Calendar cal = Calendar.getInstance();
				cal.setTime(new Date());
				return (cal.get(Calendar.MINUTE) + "-" + cal.get(Calendar.HOUR_OF_DAY) + "-" + cal.get(Calendar.DATE) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal
						.get(Calendar.YEAR));
		}

		/**
		 * Deletes each entry under PureUtils.rootDir + location, or creates that folder with its
		 * parents when it does not exist.
		 */
		protected static void setupDir(String location)
		{
				String dirLocation = PureUtils.rootDir + location;
				File rootDir = new File(dirLocation);
				if (rootDir.exists())
				{
						String allFiles[] = rootDir.list();

						// list returns null when the path is not a readable directory, and then
						// nothing is deleted.
						if (allFiles == null)
								return;

						int number = allFiles.length;
						for (int i = 0; i < number; i++)
						{
								File oldFile = new File(dirLocation + allFiles[i]);
								// A subdirectory's direct children are deleted first because
								// File.delete removes a directory only when it is empty; deeper
								// levels are not visited and failed deletes are not reported.
								if (oldFile.isDirectory())
								{
										String innerFiles[] = oldFile.list();
										if (innerFiles != null)
										{
												int numInner = innerFiles.length;
												for (int j = 0; j < numInner; j++)
												{
														File innerFile = new File(dirLocation + allFiles[i] + "/" + innerFiles[j]);
														innerFile.delete();
												}
										}
								}
								oldFile.delete();
						}
				}
				else
				{
						rootDir.mkdirs();
				}
		}

}
