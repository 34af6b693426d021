package com.adventnet.nms.webclient.report;

import com.adventnet.nms.util.XMLNode;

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
	 * Appends a Report with Name, PolledData and Units taken from node2, node3 and node4. It goes
	 * under each grandchild of the root named node1, or under a new node1 element in the first
	 * module when no module holds one.
	 */
	public void addValue(String filename,String node1,String node2,String node3,String node4) {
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
            XMLNode xmlNode =new XMLNode();
            rootElement= xmlDoc.getDocumentElement();

            //When any module already holds the section, the report goes there and no new one is made
            NodeList sectionList = xmlDoc.getElementsByTagName(node1);
            for ( int sectionIndex = 0; sectionIndex < sectionList.getLength(); sectionIndex++ ) {
                if ( sectionList.item(sectionIndex).hasChildNodes() && sectionList.item(sectionIndex).getParentNode().getParentNode() == rootElement )
                    created=true;
            }

            NodeList nodeList = xmlDoc.getChildNodes();
            for ( int listIndex = 0; listIndex < nodeList.getLength(); listIndex++ ) {
                NodeList generalNodeList = nodeList.item(listIndex).getChildNodes();
                for ( int listIndex1 = 0; listIndex1 < generalNodeList.getLength(); listIndex1++ ) {
                    	Node newnnode  = generalNodeList.item(listIndex1);
                    	if ( newnnode.hasChildNodes() ) {
	    				NodeList generalNodeList11 = newnnode.getChildNodes();
	                	for ( int listIndex2 = 0; listIndex2 < generalNodeList11.getLength(); listIndex2++ ) {
	    					Node newnnode1  = generalNodeList11.item(listIndex2);
	    					// Only a grandchild with child nodes can match. A bare empty element
	    					// such as <X/> named node1 is passed over.
	    					if ( newnnode1.hasChildNodes() ) {
	    						NodeList childListOfNode = newnnode1.getChildNodes();
	    						if(newnnode1.getNodeName().equals(node1)){
		    						org.w3c.dom.Element reportNode = xmlDoc.createElement("Report");
		                            reportNode.setAttribute("Name",node2);
		                            reportNode.setAttribute("PolledData",node3);
		                            reportNode.setAttribute("Units",node4);
		                            newnnode1.appendChild(reportNode);
		                            created=true;
	    					   }
	    					}
	                    }
	                    // created covers the whole call and is never reset. After the first match or
	                    // insert, later parents get no new element.
	                    if(created==false){
	                    	org.w3c.dom.Element module1=xmlDoc.createElement(node1);
                        	newnnode.appendChild(module1);
                        	org.w3c.dom.Element reportNode = xmlDoc.createElement("Report");
				            reportNode.setAttribute("Name",node2);
	    		            reportNode.setAttribute("PolledData",node3);
		    		        reportNode.setAttribute("Units",node4);
	    		            // The last child is module1, appended just above, so the Report lands
	    		            // inside the new element.
	    		            newnnode.getLastChild().appendChild(reportNode);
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
	 * Drops grandchildren of the root named module that have child nodes, then rewrites the file
	 * the same way as addValue.
	 */
	public void removeModule(String filename,String module) {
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
			 XMLNode xmlNode =new XMLNode();
			 rootElement= xmlDoc.getDocumentElement();

			 NodeList nodeList = xmlDoc.getChildNodes();
			 for ( int listIndex = 0; listIndex < nodeList.getLength(); listIndex++ ) {
				 NodeList generalNodeList = nodeList.item(listIndex).getChildNodes();
				 for ( int listIndex1 = 0; listIndex1 < generalNodeList.getLength(); listIndex1++ ) {
				 	Node newnnode  = generalNodeList.item(listIndex1);
                    if ( newnnode.hasChildNodes() ) {
	    				NodeList generalNodeList11 = newnnode.getChildNodes();
	                	for ( int listIndex2 = 0; listIndex2 < generalNodeList11.getLength(); listIndex2++ ) {
	    					Node newnnode1  = generalNodeList11.item(listIndex2);
	    					if ( newnnode1.hasChildNodes() ) {
		    						NodeList childListOfNode = newnnode1.getChildNodes();
			    					if(newnnode1.getNodeName().equals(module)){
			    						newnnode.removeChild(newnnode1);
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
