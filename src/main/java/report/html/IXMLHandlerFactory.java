/*
 * Builds an XML handler selected by a name string.
 */
package report.html;

public interface IXMLHandlerFactory {
	public IXMLHandler createXMLHandler (String parameter) throws Exception;
}
