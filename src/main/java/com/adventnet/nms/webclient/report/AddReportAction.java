package com.adventnet.nms.webclient.report;

import com.adventnet.nms.poll.PollAPI;
import com.adventnet.nms.poll.PollingObject;
import com.adventnet.nms.util.NmsUtil;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * This class helps to add the Reports in WebClient
 *
 */
public class AddReportAction extends Action
{
		/**
		* Execute function handles the actual processing of the Add Reports
		*/
		public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
                {
				request.getSession();
				//a variable to hold the polling object names.
				Vector attrVector = new Vector();
				//fetch the polling objects through the PollAPI.

				PollAPI api = (PollAPI) NmsUtil.getAPI("PollAPI");
				try
				{
						Vector polls = api.getPollingObjects();
						for (int i = 0; i < polls.size(); i++)
								attrVector.add(((PollingObject) polls.elementAt(i)).getName());
				}
				catch (Exception e)
				{
						System.out.println("Exception while getting the list of Polling Objects. ");
						e.printStackTrace();
				}
				request.setAttribute("PollingObjects", attrVector);
				return (mapping.findForward("AddReportsPage"));
		}
}
