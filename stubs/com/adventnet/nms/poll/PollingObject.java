/*
 * Stand-in for the host server's PollingObject: only its name.
 */
package com.adventnet.nms.poll;

public class PollingObject
{
		private final String name;

		public PollingObject(String name)
		{
				this.name = name;
		}

		public String getName()
		{
				return name;
		}
}
