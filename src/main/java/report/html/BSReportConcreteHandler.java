/*
 * Collects the name, description, symptoms_and_causes and possible_solutions attributes of every
 * document element in a SAX parse into one list, four entries per element in that order, which the
 * report then reads back by index 0 to 3.
 */
package report.html;

import java.util.Vector;
import java.util.regex.Pattern;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class BSReportConcreteHandler extends DefaultHandler implements IXMLHandler {

	Vector<String> result;
	
	BSReportConcreteHandler() {
		result = new Vector<String> ();
	}
	public void startElement(String namespaceURI, 
            String localName, 
            String qName, 
            Attributes attributes) throws SAXException {

		// Pattern.matches must match the whole name, so only an element named exactly document
		// counts; an attribute that is absent is stored as null.
		if (Pattern.matches("document", qName)) {

			result.add(attributes.getValue("name"));
			result.add(attributes.getValue("description"));
			result.add(attributes.getValue("symptoms_and_causes"));
			result.add(attributes.getValue("possible_solutions"));
		}
	}
	public Vector<String> getData() {
		return result;
	}
}
