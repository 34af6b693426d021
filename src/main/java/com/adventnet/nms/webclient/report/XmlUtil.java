/*
 * Parses one XML file into a DOM when the instance is built, then on each getValue call walks
 * three element levels below the root: module elements, their section elements, and the Report
 * elements inside each section. For every section, the attributes of its Report elements are
 * gathered into a table keyed by each report's PolledData value. That table is stored in
 * reportsDetails under the section's tag name. getValue finds the root element first and stores it
 * in rootNode, which the traversal then reads, and repeated calls write into the same shared
 * tables. Errors are printed rather than thrown.
 */
package com.adventnet.nms.webclient.report;

import java.io.File;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlUtil {

	Document doc = null;
	Document xmlDoc = null;
	Node rootNode = null;
	Hashtable reportsDetails = new Hashtable();
	Vector modules = new Vector();
	/**
	 * When parsing fails, doc stays null; getRootNode then catches the resulting exception and
	 * returns null, and getValue hands back an empty table.
	 */
	private XmlUtil(File file){
		if(!(file.exists())){
			System.out.println("Specify the correct FileName");
		}
		try{
			DocumentBuilderFactory docFact = DocumentBuilderFactory.newInstance();
			docFact.setValidating(false);
			// Keep external entities and DTDs from being loaded
			docFact.setFeature("http://xml.org/sax/features/external-general-entities", false);
			docFact.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			docFact.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			docFact.setExpandEntityReferences(false);
			DocumentBuilder docBuild = docFact.newDocumentBuilder();
			doc = docBuild.parse(file);
		}catch(Exception ex){
			System.out.println("Exception while parsing the xml file : "+ex);
			ex.printStackTrace();
		}
	}
	public static XmlUtil getInstance(File filename){
		return new XmlUtil(filename);
	}
	public Hashtable getValue(){
		// Must run before getModuleDetails, which reads the rootNode field rather than taking it
		// as an argument.
		rootNode = getRootNode();
		getModuleDetails();
		return reportsDetails;
	}
	private Node getRootNode(){
		try{
			// The document's children can include comments, processing instructions or a doctype
			// ahead of the root, so the first element node is taken.
			NodeList child = doc.getChildNodes();
			for(int i = 0;i<child.getLength();i++){
				Node node = child.item(i);
				if(node.getNodeType() == Node.ELEMENT_NODE){
					return node;
				}
			}
			return null;
		}catch(Exception ex){
			System.out.println("Exception while obtaining root node :"+ex);
			ex.printStackTrace();
			return null;
		}
	}
	private Vector getChildNodes(Node rootNode){
		try{
			// A leaf gives an empty Vector, so callers' enumerations simply end; null comes back
			// only on an exception.
			if(!(rootNode.hasChildNodes())){
				System.out.println("NO ChildNodes");
				return new Vector();
			}else{
				NodeList child = rootNode.getChildNodes();
				Vector childnodelist = new Vector();
				for(int i = 0; i<child.getLength();i++){
					Node node = child.item(i);
					// Only elements are kept, so text, comments and processing instructions are
					// dropped.
					if(node.getNodeType() == Node.ELEMENT_NODE){
						childnodelist.addElement(node);
					}
				}
				return childnodelist;
			}
		}catch(Exception ex){
			System.out.println("Exception while obtaining the root node :"+ex);
			ex.printStackTrace();
			return null;
		}
	}
	private HashMap getAttributeList(Node rootNode){
		NamedNodeMap attriblist = rootNode.getAttributes();
		if(attriblist == null){
			return null;
		}else{
			int attribCount = attriblist.getLength();
			HashMap att = null;
			if(attribCount > 0){
				att = new HashMap(attribCount);			
			}
			for(int i = 0;i<attribCount;i++){
				Attr offspring = (Attr)attriblist.item(i);
				att.put(offspring.getName(),offspring.getValue());
			}
			return att;
		}
	}
	private void getModuleDetails(){
		try{
			Vector moduleNames = getChildNodes(rootNode);
			Enumeration en = moduleNames.elements();
			while(en.hasMoreElements()){
				Node module = (Node)en.nextElement();
				Vector sectionDetails = getChildNodes(module);
				Enumeration enSection =sectionDetails.elements();
				while(enSection.hasMoreElements()){
					Node sectionNode = (Node)enSection.nextElement();
					String sectionName = sectionNode.getNodeName();
					Vector reportDetails = getChildNodes(sectionNode);
					Enumeration enReport = reportDetails.elements();
					Hashtable rep = new Hashtable();
					while(enReport.hasMoreElements()){
						Node report = (Node)enReport.nextElement();
						// Matching ignores case, so "report" or "REPORT" count too; any other
						// child element is skipped.
						if((report.getNodeName()).equalsIgnoreCase("Report")){
							HashMap attribute = getAttributeList(report);
							String polledData = (String)attribute.get("PolledData");
							modules.add(polledData);

							// Reports sharing a PolledData value collapse to one entry, the later
							// one winning: two Reports with PolledData "cpu" leave one "cpu" key.
							rep.put(polledData,attribute);
							
						}
					}
					// Keyed by tag name alone, so a section of the same name in a later module
					// replaces the earlier module's table.
					reportsDetails.put(sectionName,rep);
				}
			}
		}catch(Exception ex){
			System.out.println("Exception while fetching details from Xml file :"+ex);
			ex.printStackTrace();
		}
	}
}
