/*
 * Contract for SAX handlers that gather values during a parse and return them afterwards as an
 * ordered string list.
 */
package report.html;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public interface IXMLHandler {

		public void startElement(String namespaceURI, 
                String localName, 
                String qName, 
                Attributes attributes) throws SAXException;
		public Vector <String> getData();
	}
