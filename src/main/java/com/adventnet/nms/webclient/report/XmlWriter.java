package com.adventnet.nms.webclient.report;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Edits a report file in place. It parses the whole file, changes the DOM, then rewrites the file
 * as ISO-8859-1.
 */
public class XmlWriter {

	Document doc = null;
	Document xmlDoc = null;
	Node rootNode = null;
	Hashtable moduleDetails = new Hashtable();
	HashMap environmentDetails = new HashMap();
	Vector modules = new Vector();
	private XmlWriter(){}
	public static XmlWriter getDefaultInstance(){
		return new XmlWriter();
	}
	/**
	 * Appends a Report with Name, PolledData and Units taken from reportName, polledData and units. It
	 * goes under each grandchild of the root named section, or under a new section element in the first
	 * module when no module holds one.
	 */
	public void addValue(String filename,String section,String reportName,String polledData,String units) {
        Object rootElement= null;
        boolean created=false;
        try {
            DocumentBuilderFactory dbf=DocumentBuilderFactory.newInstance();
            // Keep external entities and DTDs from being loaded
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            dbf.setExpandEntityReferences(false);
            DocumentBuilder db=dbf.newDocumentBuilder();
            xmlDoc =db.parse(filename);
            rootElement= xmlDoc.getDocumentElement();

            //When any module already holds the section, the report goes there and no new one is made
            NodeList sectionList = xmlDoc.getElementsByTagName(section);
            for ( int sectionIndex = 0; sectionIndex < sectionList.getLength(); sectionIndex++ ) {
                if ( sectionList.item(sectionIndex).hasChildNodes() && sectionList.item(sectionIndex).getParentNode().getParentNode() == rootElement )
                    created=true;
            }

            NodeList nodeList = xmlDoc.getChildNodes();
            for ( int listIndex = 0; listIndex < nodeList.getLength(); listIndex++ ) {
                NodeList generalNodeList = nodeList.item(listIndex).getChildNodes();
                for ( int listIndex1 = 0; listIndex1 < generalNodeList.getLength(); listIndex1++ ) {
                    	Node moduleNode  = generalNodeList.item(listIndex1);
                    	if ( moduleNode.hasChildNodes() ) {
	    				NodeList sectionNodes = moduleNode.getChildNodes();
	                	for ( int listIndex2 = 0; listIndex2 < sectionNodes.getLength(); listIndex2++ ) {
	    					Node sectionNode  = sectionNodes.item(listIndex2);
	    					// Only a grandchild with child nodes can match. A bare empty element
	    					// such as <X/> named section is passed over.
	    					if ( sectionNode.hasChildNodes() ) {
	    						if(sectionNode.getNodeName().equals(section)){
		    						org.w3c.dom.Element reportNode = xmlDoc.createElement("Report");
		                            reportNode.setAttribute("Name",reportName);
		                            reportNode.setAttribute("PolledData",polledData);
		                            reportNode.setAttribute("Units",units);
		                            sectionNode.appendChild(reportNode);
		                            created=true;
	    					   }
	    					}
	                    }
	                    // created covers the whole call and is never reset. After the first match or
	                    // insert, later parents get no new element.
	                    if(created==false){
	                    	org.w3c.dom.Element sectionElement=xmlDoc.createElement(section);
                        	moduleNode.appendChild(sectionElement);
                        	org.w3c.dom.Element reportNode = xmlDoc.createElement("Report");
				            reportNode.setAttribute("Name",reportName);
	    		            reportNode.setAttribute("PolledData",polledData);
		    		        reportNode.setAttribute("Units",units);
	    		            // The last child is sectionElement, appended just above, so the Report lands
	    		            // inside the new element.
	    		            moduleNode.getLastChild().appendChild(reportNode);
	    		            created=true;
	                     }
	                 }    
                    
              }
            }
					// The file is opened for writing only after parsing and the edits are done, so
					// a parse failure leaves it untouched.
					Writer out = new OutputStreamWriter(new FileOutputStream(filename),"ISO-8859-1");
					TransformerFactory tFactory = TransformerFactory.newInstance();
					Transformer transformer = tFactory.newTransformer();
					transformer.setOutputProperty(OutputKeys.INDENT, "yes");
					// This must match the writer's charset so the XML declaration agrees with the
					// bytes written.
					transformer.setOutputProperty(OutputKeys.ENCODING, "ISO-8859-1");
					// Only the document element is written, so comments or processing instructions
					// outside the root are lost.
					transformer.transform(new DOMSource(xmlDoc.getDocumentElement()), new StreamResult(out));
					try {
						if (out != null) {
							out.flush();
							out.close();
					}
					}catch (IOException ioe) {
						System.err.println("Exception while writing file "+ioe);
						ioe.printStackTrace();
					}
				}catch (Exception e) {
			e.printStackTrace();
			}
		}
	/**
	 * Drops grandchildren of the root named section that have child nodes, then rewrites the file
	 * the same way as addValue.
	 */
	public void removeModule(String filename,String section) {
		 try {
			 DocumentBuilderFactory dbf=DocumentBuilderFactory.newInstance();
			 // Keep external entities and DTDs from being loaded
			 dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			 dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			 dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			 dbf.setExpandEntityReferences(false);
			 DocumentBuilder db=dbf.newDocumentBuilder();
			 xmlDoc =db.parse(filename);

			 NodeList nodeList = xmlDoc.getChildNodes();
			 for ( int listIndex = 0; listIndex < nodeList.getLength(); listIndex++ ) {
				 NodeList generalNodeList = nodeList.item(listIndex).getChildNodes();
				 for ( int listIndex1 = 0; listIndex1 < generalNodeList.getLength(); listIndex1++ ) {
				 	Node moduleNode  = generalNodeList.item(listIndex1);
                    if ( moduleNode.hasChildNodes() ) {
	    				NodeList sectionNodes = moduleNode.getChildNodes();
	                	for ( int listIndex2 = 0; listIndex2 < sectionNodes.getLength(); listIndex2++ ) {
	    					Node sectionNode  = sectionNodes.item(listIndex2);
	    					if ( sectionNode.hasChildNodes() ) {
			    					if(sectionNode.getNodeName().equals(section)){
			    						moduleNode.removeChild(sectionNode);
			    						//The list is live: the next node now stands at this index
			    						listIndex2--;
	                       			}
	    					}
	                	}
                }
                                   
			 }
			 }

					Writer out = new OutputStreamWriter(new FileOutputStream(filename),"ISO-8859-1");
					TransformerFactory tFactory = TransformerFactory.newInstance();
					Transformer transformer = tFactory.newTransformer();
					transformer.setOutputProperty(OutputKeys.INDENT, "yes");
					transformer.setOutputProperty(OutputKeys.ENCODING, "ISO-8859-1");
					transformer.transform(new DOMSource(xmlDoc.getDocumentElement()), new StreamResult(out));
					try {
						if (out != null) {
							out.flush();
							out.close();
					}
					}catch (IOException ioe) {
						System.err.println("Exception while writing file "+ioe);
						ioe.printStackTrace();
					}
				}catch (Exception e) {
			e.printStackTrace();
			}
		}
}
