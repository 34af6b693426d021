/*
 * Stand-in for the host server's sign-in: puts the user's name, from the setting nms.user, into
 * the session attribute userName, as the host's login does.
 */
package com.adventnet.nms.util;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class SignInFilter implements Filter
{
		public void init(FilterConfig config)
		{
		}

		public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException
		{
				HttpSession session = ((HttpServletRequest) request).getSession();
				if (session.getAttribute("userName") == null)
						session.setAttribute("userName", System.getProperty("nms.user", "guest"));
				chain.doFilter(request, response);
		}

		public void destroy()
		{
		}
}
