package com.adventnet.nms.webclient.report;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ReportsViewAction extends Action
{
		/**
		 * Execute function handles the actual processing of the Reports
		 */

		public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException
		{
				//Get the session object
				HttpSession session = request.getSession();

				//Variables to hold the values from the session objects
				String ReportsLength = (String) session.getAttribute("ReportsLength");
				String ReportsPeriod = (String) session.getAttribute("ReportsPeriod");
				String filter = request.getParameter("type");
				String type = request.getParameter("moType");

				String attrName = request.getParameter("pdName");
				String units = null;

				//Variable to hold the list of reports
				Vector cpuList = new Vector();

				//Get the units in which the values should be shown
				units = request.getParameter("units");
				//Compute the units to be displayed
				if ("Percentage".equals(units))
						units = "%";
				//Get the reports from ReportsViewUtil
				cpuList = new ReportsViewUtil().getReports(ReportsLength, ReportsPeriod, attrName);


				//Set the cpuList to request attributes and return
				request.setAttribute("CPUList", cpuList);
				request.setAttribute("type", attrName);
				request.setAttribute("moType", type);
				request.setAttribute("name", filter);
				request.setAttribute("ReportsPeriod", ReportsPeriod);
				request.setAttribute("ReportsLength", ReportsLength);
				request.setAttribute("units", units);
				return mapping.findForward("CPUView");
		}
}
