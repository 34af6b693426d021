/*
 * Stand-in for the host server's PureUtils: only rootDir, the server's home with a trailing
 * separator, the same folder as NmsUtil.AIM_ROOT.
 */
package com.adventnet.nms.util;

import java.io.File;

public class PureUtils
{
		public static String rootDir = NmsUtil.AIM_ROOT + File.separator;
}
