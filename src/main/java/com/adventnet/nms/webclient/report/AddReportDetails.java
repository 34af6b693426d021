/*
 * Takes the Type, ReportName, PollingObject and Units fields of a submitted dynamic form and, when
 * all four are present and non-empty, passes them to XmlWriter's default instance together with
 * the path of WebReports.xml under PureUtils.rootDir. Both outcomes forward to Add, so an
 * incomplete form returns to the same page with nothing written.
 */
package com.adventnet.nms.webclient.report;

import com.adventnet.nms.util.PureUtils;

import java.io.File;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

public class AddReportDetails extends Action
{

		public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
		{

				request.getSession();
				DynaActionForm addFilterForm = (DynaActionForm) form;
				Map propertiesMap = addFilterForm.getMap();
				String filterName = (String) propertiesMap.get("Type");
				String reportName = (String) propertiesMap.get("ReportName");
				String attrName = (String) propertiesMap.get("PollingObject");
				String units = (String) propertiesMap.get("Units");
				//Struts 1.1 gives a String property that the request lacks the value "", not null
				if ((filterName == null) || (reportName == null) || (attrName == null) || units == null
						|| filterName.equals("") || reportName.equals("") || attrName.equals("") || units.equals(""))
				{
						return mapping.findForward("Add");
				}

				// The path is built the same way as the one ReportsNavigator reads its report list
				// from, so an entry added here is the one that navigator loads.
				XmlWriter.getDefaultInstance().addValue(
						PureUtils.rootDir + "webclient" + File.separator + "report" + File.separator + "conf" + File.separator + "WebReports.xml", filterName,
						reportName, attrName, units);
				return mapping.findForward("Add");
		}

}
