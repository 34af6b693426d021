/*
 * Stand-in for the host server's XMLNode: the reports only construct it.
 */
package com.adventnet.nms.util;

public class XMLNode
{
}
