/*
 * Returns a new BSReportConcreteHandler for that exact name; any other name returns the handler
 * stored by the last match, or null.
 */
package report.html;

public class XMLHandlerFactory implements IXMLHandlerFactory {

	IXMLHandler me;
	
	public IXMLHandler createXMLHandler (String miHandler) throws Exception {
		if (miHandler.compareTo("BSReportConcreteHandler") == 0) {
			me = new BSReportConcreteHandler();
		}
		
		return me;
	}
	
}
