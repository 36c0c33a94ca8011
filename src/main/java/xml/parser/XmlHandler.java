/*
 * Callbacks for parse events: document and element starts and ends, text as byte ranges, and
 * entity names.
 */
package xml.parser;

public interface XmlHandler {

	void byteDataHandler(byte[] data, int off, int len);
	void endDocumentHandler();
	void endElementHandler(String element);
	void entityDataHandler(String name);
	void startDocumentHandler();
	void startElementHandler(String element, int offset, AttributeList attributes);

}
