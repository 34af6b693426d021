package com.adventnet.nms.webclient.report;

import com.adventnet.nms.util.PureUtils;

import java.io.File;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.tiles.ComponentContext;
import org.apache.struts.tiles.Controller;

/**
 * Navigtor implementation to form the Navigators for Reports
 */

public class ReportsNavigator implements Controller

{
		/**
		 * Perform method the helps to form the navigator for the Reports
		 * @param tileContext  Tile Context
		 * @param request    HTTP ServletRequest object
		 * @param response  The ServletResponse object
		 * @param context the Servlet Context to be used here
		 */
		public void perform(ComponentContext tileContext, HttpServletRequest request, HttpServletResponse response, ServletContext context)
		{
				request.getSession();

				//A vaiable to hold the key from the Hashtable and set this as request attribute
				Iterator iterator = null;
				//String to hold the temp key value
				String key = null;

				String xmlPath = PureUtils.rootDir + "webclient" + File.separator + "report" + File.separator + "conf" + File.separator + "WebReports.xml";
				Hashtable hashValues = (XmlUtil.getInstance(new File(xmlPath))).getValue();
				iterator = hashValues.keySet().iterator();
				Vector Module = new Vector();
				while (iterator.hasNext())
				{
						key = (String) iterator.next();
						Module.add(key);
						request.setAttribute(key + "Hash", hashValues.get(key));
				}

				request.setAttribute("Hash", hashValues);
				request.setAttribute("module", Module);
		}
}
