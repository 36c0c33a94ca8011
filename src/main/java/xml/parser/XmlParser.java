/*
 * Parses a stream by bracketing the scan with start and end document events; an IOException
 * returns false and skips the end event.
 */
package xml.parser;

import java.io.IOException;
import java.io.InputStream;

public abstract class XmlParser {

	public static boolean parse(final XmlHandler handler, final InputStream input) {
		try {
			final XmlScanner parser = new XmlScanner(handler, input);
			handler.startDocumentHandler();
			parser.parse();
			handler.endDocumentHandler();

		} catch (final IOException ex) {

			return false;
		}
		return true;
	}

}
