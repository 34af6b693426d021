package com.adventnet.nms.webclient.report;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * This class helps to configure the reports based on certain criteria
*/
public class Preferences extends Action
{
		/**
		 * Execute function handles the actual processing of the Reports
		 */

		public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
		{

				//Get the session Object
				HttpSession session = request.getSession();

				String ReportsLength = request.getParameter("ReportsLength");
				String ReportsPeriod = request.getParameter("ReportsPeriod");
				String filter = request.getParameter("type");
				String attrName = request.getParameter("type");
				String type = request.getParameter("moType");
				//Set the ReportsLength and Reports Period to the session object
				session.setAttribute("ReportsLength", ReportsLength);
				session.setAttribute("ReportsPeriod", ReportsPeriod);

				//Get the reports Page where this function was called from

				if ((request.getParameter("reportsPage")).equals("indReports"))
				{
						request.setAttribute("type", filter);
						request.setAttribute("moType", type);
						request.setAttribute("name", attrName);
						request.setAttribute("ReportsPeriod", ReportsPeriod);
						request.setAttribute("ReportsLength", ReportsLength);

						return mapping.findForward("CPUView");
				}
				else
				{
						return mapping.findForward("Success");
				}
		}

}
