/*
 * Gives the tests a Struts module config parsed once from the webapp's struts-config.xml, a way to
 * run one mapped action against it, requests built from plain maps, and a way to run one update
 * statement through NmsUtil.relapi. run looks up the mapping, fills a dynamic form bean from the
 * request when the mapping names one, and calls the action's execute. request answers parameter
 * calls from one map, attribute calls from a second and session calls from the caller's map, so
 * whatever an action stores can be read back after the call.
 */
package com.adventnet.nms.webclient.report;

import com.adventnet.nms.util.NmsUtil;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.digester.Digester;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionFormClass;
import org.apache.struts.config.ConfigRuleSet;
import org.apache.struts.config.ModuleConfig;
import org.apache.struts.config.impl.ModuleConfigImpl;
import org.apache.struts.util.RequestUtils;

/**
 * Joins the actions as the app does: mappings and form beans from the app's struts-config.xml,
 * on requests whose parameters, attributes and session are held in maps; and runs SQL on the
 * app's database.
 */
final class App
{
	/**
	 * Parsed in the class initializer, so a parse failure surfaces the first time App is touched,
	 * as the IllegalStateException thrown from load.
	 */
	private static final ModuleConfig config = load();

	private static ModuleConfig load()
	{
		try
		{
			ModuleConfig config = new ModuleConfigImpl("");
			Digester digester = new Digester();
			digester.push(config);
			digester.addRuleSet(new ConfigRuleSet());
			// Maps the DTD's public identifier to the copy inside the Struts jar, so the digester
			// reads the DTD from the classpath.
			digester.register("-//Apache Software Foundation//DTD Struts Configuration 1.1//EN",
					App.class.getResource("/org/apache/struts/resources/struts-config_1_1.dtd").toString());
			// A relative path, resolved against the working directory, so the tests must run from
			// the project root.
			digester.parse(new File("src/main/webapp/WEB-INF/struts-config.xml"));
			return config;
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
	}

	/** Runs the action mapped at path, its form filled from the request as Struts does; gives the forward's path. */
	static String run(String path, HttpServletRequest request) throws Exception
	{
		// A path with no mapping gives null here and a NullPointerException on the next line.
		ActionMapping mapping = (ActionMapping) config.findActionConfig(path);
		ActionForm form = null;
		// Only mappings that name a form bean get a form; the others pass a null form to execute.
		if (mapping.getName() != null)
		{
			// Builds the form class from its form-bean config on each call, then fills it from the
			// request's parameter names and values.
			form = (ActionForm) DynaActionFormClass.createDynaActionFormClass(config.findFormBeanConfig(mapping.getName())).newInstance();
			RequestUtils.populate(form, request);
		}
		// A new action for each run, made through its no-argument constructor, so no action state
		// carries from one call to the next.
		Action action = (Action) Class.forName(mapping.getType()).getDeclaredConstructor().newInstance();
		// execute gets a null response; the path of the forward it returns is what the tests
		// compare.
		return action.execute(mapping, form, request, null).getPath();
	}

	static void sql(String statement) throws SQLException
	{
		try (PreparedStatement prepared = NmsUtil.relapi.getPreparedStatement(statement))
		{
			prepared.executeUpdate();
		}
	}

	/** A request with the given parameter names and values, in the given session's attributes. */
	static HttpServletRequest request(Map<String, Object> session, String... parameters)
	{
		Map<String, String> values = new HashMap<>();
		// Parameters come as name, value pairs: ("Type", "Interfaces", "Units", "Kbps") gives two
		// entries. An odd count throws ArrayIndexOutOfBoundsException, and a repeated name keeps
		// its later value.
		for (int i = 0; i < parameters.length; i += 2)
			values.put(parameters[i], parameters[i + 1]);
		// Request attributes last only as long as this request, while session attributes go into
		// the caller's map and outlast it.
		Map<String, Object> attributes = new HashMap<>();
		HttpSession httpSession = proxy(HttpSession.class, (method, args) -> attribute(session, method, args));
		return proxy(HttpServletRequest.class, (method, args) -> {
			switch (method.getName())
			{
				case "getSession": return httpSession;
				case "getParameter": return values.get(args[0]);
				case "getParameterNames": return Collections.enumeration(values.keySet());
				// Each parameter has one value; an absent name gives a one-element array holding
				// null.
				case "getParameterValues": return new String[] {values.get(args[0])};
				default: return attribute(attributes, method, args);
			}
		});
	}

	/**
	 * Shared by request and session: setAttribute stores and returns null, getAttribute reads, and
	 * any other call returns null without touching the map.
	 */
	private static Object attribute(Map<String, Object> attributes, Method method, Object[] args)
	{
		if (method.getName().equals("setAttribute"))
			attributes.put((String) args[0], args[1]);
		return method.getName().equals("getAttribute") ? attributes.get(args[0]) : null;
	}

	/**
	 * Lets the lambdas leave out InvocationHandler's proxy argument.
	 */
	private interface Handler
	{
		Object handle(Method method, Object[] args);
	}

	@SuppressWarnings("unchecked")
	private static <T> T proxy(Class<T> type, Handler handler)
	{
		// The proxy implements only the one interface, so the cast to T is the only cast it
		// supports.
		return (T) Proxy.newProxyInstance(App.class.getClassLoader(), new Class[] {type}, (proxy, method, args) -> handler.handle(method, args));
	}
}
