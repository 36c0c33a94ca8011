/*
 * Scans a byte stream as XML or HTML with a byte-by-byte state machine and reports text, entities
 * and elements to an XmlHandler. parse reads at most 8192 bytes at a time and walks each chunk
 * until indexing past its end throws. The state and any partly read names and values carry over,
 * so markup split between two reads is finished in the next one. Names are interned per parse and
 * attribute values are copied. Comments, declarations and processing instructions are skipped, as
 * is a script element's content, though closing tags inside it are still reported.
 */
package xml.parser;

import xml.util.ByteArrays;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

final class XmlScanner {

	private static final int START = 0;
	private static final int CONTENT_MARKUP_TAG = 1;
	private static final int CONTENT_MARKUP_CLOSE = 2;
	private static final int CONTENT = 3;
	private static final int CONTENT_MARKUP_BANG = 4;
	private static final int CONTENT_CDATA_OPEN = 5;
	private static final int CONTENT_MARKUP_DECLARATION = 6;
	private static final int CONTENT_MARKUP_OPEN = 7;
	private static final int CONTENT_MARKUP_SPACE = 8;
	private static final int CONTENT_MARKUP_CLOSE_SPACE = 9;
	private static final int CONTENT_MARKUP_TAG_ATTRIBUTES_EQUALS = 10;
	private static final int CONTENT_MARKUP_TAG_ATTRIBUTES_VALUE = 11;
	private static final int CONTENT_MARKUP_TAG_ATTRIBUTES_CLOSE = 12;
	private static final int CONTENT_MARKUP_TAG_ATTRIBUTES_NAME = 13;
	private static final int CONTENT_MARKUP_TAG_ATTRIBUTES_VALUE_SINGLE = 14;
	private static final int CONTENT_MARKUP_TAG_ATTRIBUTES_VALUE_UNQUOTED = 15;
	private static final int CONTENT_MARKUP_TAG_ATTRIBUTES_VALUE_SLASH = 16;
	private static final int CONTENT_MARKUP_COMMENT = 17;
	private static final int CONTENT_MARKUP_TAG_ATTRIBUTES_VALUE_DOUBLE = 18;
	private static final int CONTENT_CDATA = 19;
	private static final int CONTENT_ENTITY = 20;

	private final XmlHandler handler;
	private final InputStream input;

	public XmlScanner(final XmlHandler handler, final InputStream input) {
		this.handler = handler;
		this.input = input;
	}

	/**
	 * Returns the table's NameBuffer equal to name, storing a copy the first time, and always
	 * empties name; callers rely on this reset, so cmd and attr start the next tag empty.
	 */
	private static NameBuffer intern(final HashMap<NameBuffer, NameBuffer> names, final NameBuffer name) {
		NameBuffer shared = names.get(name);
		if (shared == null) {
			shared = new NameBuffer(name);
			names.put(shared, shared);
		}
		name.reset();
		return shared;
	}

	/**
	 * Clears the list after the call because parse reuses the same AttributeList for every tag, so
	 * a handler must take what it needs during the call.
	 */
	private static void openElement(final XmlHandler handler, final NameBuffer name, int startPos, final AttributeList attributes) {
		handler.startElementHandler(name.toString(), startPos, attributes);
		attributes.clear();
	}

	private static void emitEmptyElement(final XmlHandler handler, final NameBuffer name, int startPos, final AttributeList attributes) {
		final String elementName = name.toString();
		handler.startElementHandler(elementName, startPos, attributes);
		handler.endElementHandler(elementName);
		attributes.clear();
	}

	private static void emitEndElement(final XmlHandler handler, final NameBuffer name) {
		handler.endElementHandler(name.toString());
	}

	public void parse() throws IOException {

		final InputStream in = input;
		final XmlHandler h = handler;

		byte[] buffer = new byte[8192];
		final NameBuffer cmd = new NameBuffer();
		final NameBuffer attr = new NameBuffer();
		final NameBuffer value = new NameBuffer();
		final NameBuffer enti = new NameBuffer();
		final HashMap<NameBuffer, NameBuffer> names = new HashMap<NameBuffer, NameBuffer>();
		final AttributeList attributes = new AttributeList();
		// True between an opening tag named script and a closing tag named script; while it is
		// set, any closing tag goes back to the skipping states instead of to content.
		boolean cdata = false;
		int offset = 0;
		// Stream position of the '<' of the tag being read, passed to startElementHandler.
		int markupStart = 0;
		int dashes = 0;
		int state = START;

		for (int bytesRead; (bytesRead = in.read(buffer)) > 0; offset += bytesRead) {
			// the buffer must end exactly at the data, reading past it ends the chunk
			if (bytesRead < buffer.length)
				buffer = ByteArrays.resize(buffer, bytesRead, bytesRead);

			// The pre-increment makes the first read index 0; startOffset is 0 in a new chunk
			// because pieces carried over are already stored.
			int i = -1;
			int startOffset = 0;

			try {
				// Ends only when buffer[++i] passes the chunk's end; any
				// ArrayIndexOutOfBoundsException thrown inside, handler callbacks included, is
				// taken as that end.
				while (true) {
					final byte b = buffer[++i];

					switch (state) {
						case START:
							// anything before the first markup is skipped
							if (b == '<') {
								state = CONTENT_MARKUP_OPEN;
							}
							break;
						case CONTENT:
							if (b == '&') {
								// Text up to '&' or '<' is flushed before the state leaves
								// CONTENT, so the chunk-end flush never hands the same bytes over
								// twice.
								if (i > startOffset) {
									h.byteDataHandler(buffer, startOffset, i - startOffset);
								}
								state = CONTENT_ENTITY;
								startOffset = i + 1;
								break;
							}
							if (b == '<') {
								if (i > startOffset) {
									h.byteDataHandler(buffer, startOffset, i - startOffset);
								}
								state = CONTENT_MARKUP_OPEN;
							}
							break;
						case CONTENT_ENTITY:
							// Example: "&amp;" gives entityDataHandler("amp"), and "&;" reports an
							// empty name; a part carried from the last chunk is already in enti.
							if (b == ';') {
								enti.append(buffer, startOffset, i - startOffset);
								startOffset = i + 1;
								state = CONTENT;
								h.entityDataHandler(intern(names, enti).toString());
								enti.reset();
								break;
							}
							if (b != '#' && !Character.isLetterOrDigit(b)) {
								// not an entity, pass it on as text
								enti.append(buffer, startOffset, i - startOffset);
								// The terminating byte stays in the data and becomes the first
								// byte of the following text, unless it is a '<' that opens markup.
								startOffset = i;
								state = (b == '<') ? CONTENT_MARKUP_OPEN : CONTENT;
								// Example: "&x y" gives the text "&", then "x", then " y" later as
								// ordinary text; the name part may have length 0.
								h.byteDataHandler(new byte[] { '&' }, 0, 1);
								h.byteDataHandler(enti.data, 0, enti.count);
								enti.reset();
							}
							break;
						// The '<' sits one byte before b, also when it ended the last chunk:
						// offset 8192 with b at index 100 gives 8291, and b at index 0 gives 8191.
						case CONTENT_MARKUP_OPEN:
							// position of the '<'
							markupStart = offset + i - 1;
							if (b == '/') {
								state = CONTENT_MARKUP_CLOSE;
								startOffset = i + 1;
							}
							else if (b == '!') {
								state = CONTENT_MARKUP_BANG;
							}
							else if (b == '?') {
								state = CONTENT_MARKUP_DECLARATION;
							}
							else {
								startOffset = i;
								state = CONTENT_MARKUP_TAG;
							}
							break;
						// The byte after "<!", also when it comes in the next chunk: on '-' the markup is a
						// comment, skipped up to "-->"; otherwise it is skipped as a declaration.
						case CONTENT_MARKUP_BANG:
							state = (b == '-') ? CONTENT_MARKUP_COMMENT : CONTENT_MARKUP_DECLARATION;
							break;
						case CONTENT_MARKUP_DECLARATION:
							// declarations and processing instructions are skipped up to the next '>'
							if (b == '>') {
								startOffset = i + 1;
								state = CONTENT;
							}
							break;
						case CONTENT_MARKUP_COMMENT:
							// Ends at "-->". dashes counts the '-' bytes just read, so an end split across
							// chunks is still seen.
							if ((b == '>') && (dashes >= 2)) {
								startOffset = i + 1;
								state = CONTENT;
							}
							// Example: "-->" counts 1 and 2 at the dashes and ends at '>'; any
							// other byte, an early '>' included, resets the count.
							dashes = (b == '-') ? dashes + 1 : 0;
							break;
						case CONTENT_CDATA:
							// script content is skipped up to the next closing tag
							if (b == '<') {
								state = CONTENT_CDATA_OPEN;
							}
							break;
						// The byte after '<' in a script, also when it comes in the next chunk.
						case CONTENT_CDATA_OPEN:
							// Any closing tag, not only "</script>", goes through
							// CONTENT_MARKUP_CLOSE and is reported.
							if (b == '/') {
								startOffset = i + 1;
								state = CONTENT_MARKUP_CLOSE;
							}
							else {
								state = CONTENT_CDATA;
							}
							break;
						case CONTENT_MARKUP_CLOSE:
							// The name runs from after "</" to '>' or to the first space or byte 8
							// to 13; anything after that whitespace up to '>' is ignored.
							if (b == '>') {
								cmd.append(buffer, startOffset, i - startOffset);
								final NameBuffer elementb = intern(names, cmd);
								emitEndElement(h, elementb);
								// The flag is cleared before it is tested, so "</script>" returns
								// to content while other closing tags inside a script keep
								// skipping.
								if (elementb.matches("script")) {
									cdata = false;
								}
								if (cdata) {
									state = CONTENT_CDATA;
								}
								else {
									startOffset = i + 1;
									state = CONTENT;
								}
							}
							else if ((b == ' ') || ((b >= 8) && (b <= 13))) {
								state = CONTENT_MARKUP_CLOSE_SPACE;
								cmd.append(buffer, startOffset, i - startOffset);
							}
							break;
						case CONTENT_MARKUP_CLOSE_SPACE:
							if (b == '>') {
								final NameBuffer elementb = intern(names, cmd);
								emitEndElement(h, elementb);
								if (elementb.matches("script")) {
									cdata = false;
								}
								if (cdata) {
									state = CONTENT_CDATA;
								}
								else {
									startOffset = i + 1;
									state = CONTENT;
								}
							}
							break;
						case CONTENT_MARKUP_TAG:
							if ((b == ' ') || ((b >= 8) && (b <= 13))) {
								state = CONTENT_MARKUP_SPACE;
								cmd.append(buffer, startOffset, i - startOffset);
							}
							else if (b == '/') {
								state = CONTENT_MARKUP_TAG_ATTRIBUTES_CLOSE;
								cmd.append(buffer, startOffset, i - startOffset);
							}
							else if (b == '>') {
								state = CONTENT;
								cmd.append(buffer, startOffset, i - startOffset);
								final NameBuffer elementb = intern(names, cmd);
								openElement(h, elementb, markupStart, attributes);
								if (elementb.matches("script")) {
									cdata = true;
									state = CONTENT_CDATA;
								}
								else {
									startOffset = i + 1;
								}
							}
							break;
						case CONTENT_MARKUP_SPACE:
							if (b == '>') {
								final NameBuffer elementb = intern(names, cmd);
								openElement(h, elementb, markupStart, attributes);
								if (elementb.matches("script")) {
									cdata = true;
									state = CONTENT_CDATA;
								}
								else {
									startOffset = i + 1;
									state = CONTENT;
								}
							}
							else if (b == '/') {
								state = CONTENT_MARKUP_TAG_ATTRIBUTES_CLOSE;
							}
							else if ((b != ' ') && ((b < 8) || (b > 13))) {
								state = CONTENT_MARKUP_TAG_ATTRIBUTES_NAME;
								startOffset = i;
							}
							break;
						// A name without '=' waits in the EQUALS state. A name followed by '>' or
						// '/', or by the next name, never reaches the list: that byte is read again
						// as after a space in the tag.
						case CONTENT_MARKUP_TAG_ATTRIBUTES_NAME:
							if ((b == '>') || (b == '/')) {
								attr.reset();
								state = CONTENT_MARKUP_SPACE;
								i--;
							}
							else if (b == '=') {
								attr.append(buffer, startOffset, i - startOffset);
								state = CONTENT_MARKUP_TAG_ATTRIBUTES_VALUE;
							}
							else if ((b == ' ') || ((b >= 8) && (b <= 13))) {
								attr.append(buffer, startOffset, i - startOffset);
								state = CONTENT_MARKUP_TAG_ATTRIBUTES_EQUALS;
							}
							break;
						case CONTENT_MARKUP_TAG_ATTRIBUTES_EQUALS:
							if (b == '=') {
								state = CONTENT_MARKUP_TAG_ATTRIBUTES_VALUE;
							}
							else if ((b != ' ') && ((b < 8) || (b > 13))) {
								// Any byte other than '=' or whitespace drops the pending name and
								// is read again, as the start of the next name or the tag's end.
								attr.reset();
								state = CONTENT_MARKUP_SPACE;
								i--;
							}
							break;
						case CONTENT_MARKUP_TAG_ATTRIBUTES_VALUE:
							// Tab, line feed and space before a value are skipped; a quote opens a
							// value that starts after it, and any other byte starts an unquoted
							// value.
							if (b == '"') {
								startOffset = i + 1;
								state = CONTENT_MARKUP_TAG_ATTRIBUTES_VALUE_DOUBLE;
							}
							else if (b == '\'') {
								startOffset = i + 1;
								state = CONTENT_MARKUP_TAG_ATTRIBUTES_VALUE_SINGLE;
							}
							else if ((b != 9) && (b != 10) && (b != ' ')) {
								state = CONTENT_MARKUP_TAG_ATTRIBUTES_VALUE_UNQUOTED;
								startOffset = i;
							}
							break;
						case CONTENT_MARKUP_TAG_ATTRIBUTES_VALUE_SINGLE:
							if (b == '\'') {
								value.append(buffer, startOffset, i - startOffset);
								state = CONTENT_MARKUP_SPACE;
								// The name is interned, which also empties attr, while the value
								// is copied because value is reset right after and reused.
								attributes.add(intern(names, attr), new NameBuffer(value));
								value.reset();
							}
							break;
						case CONTENT_MARKUP_TAG_ATTRIBUTES_VALUE_DOUBLE:
							if (b == '"') {
								value.append(buffer, startOffset, i - startOffset);
								state = CONTENT_MARKUP_SPACE;
								attributes.add(intern(names, attr), new NameBuffer(value));
								value.reset();
							}
							break;
						case CONTENT_MARKUP_TAG_ATTRIBUTES_VALUE_UNQUOTED:
							// Only a space, either quote or '>' ends an unquoted value, and that
							// byte is not stored in it.
							if ((b == ' ') || (b == '\'') || (b == '"') || (b == '>')) {
								value.append(buffer, startOffset, i - startOffset);
								attributes.add(intern(names, attr), new NameBuffer(value));
								value.reset();
							}
							// A '/' stores nothing yet: if '>' follows, the tag closes itself;
							// otherwise scanning resumes in the value with startOffset unchanged,
							// so src=a/b stays "a/b".
							if ((b == ' ') || (b == '"') || (b == '\'')) {
								state = CONTENT_MARKUP_SPACE;
							}
							else if (b == '/') {
								// still in the value, which a chunk's end carries over
								state = CONTENT_MARKUP_TAG_ATTRIBUTES_VALUE_SLASH;
							}
							else if (b == '>') {
								final NameBuffer elementb = intern(names, cmd);
								openElement(h, elementb, markupStart, attributes);
								if (elementb.matches("script")) {
									cdata = true;
									state = CONTENT_CDATA;
								}
								else {
									startOffset = i + 1;
									state = CONTENT;
								}
							}
							break;
						case CONTENT_MARKUP_TAG_ATTRIBUTES_VALUE_SLASH:
						case CONTENT_MARKUP_TAG_ATTRIBUTES_CLOSE:
							if (b == '>') {
								if (state == CONTENT_MARKUP_TAG_ATTRIBUTES_VALUE_SLASH) {
									// an unquoted value right before "/>" ends at the '/'
									value.append(buffer, startOffset, i - startOffset);
									// Example: "<img src=x/>" stores "x/" and the decrement drops
									// the '/', giving "x"; if the '/' ended the last chunk, the
									// chunk end stored "x/" and nothing is appended here.
									value.count--;
									attributes.add(intern(names, attr), new NameBuffer(value));
								}
								// emitEmptyElement clears the attribute list; value is reset here
								// because the slash path adds its copy without resetting value.
								emitEmptyElement(h, intern(names, cmd), markupStart, attributes);
								value.reset();
								startOffset = i + 1;
								state = CONTENT;
							}
							else if (b != ' ') {
								// anything but '>' is read on as an unquoted attribute value
								state = CONTENT_MARKUP_TAG_ATTRIBUTES_VALUE_UNQUOTED;
							}
							break;
						default:
							break;
					}
				}
			}
			catch (final ArrayIndexOutOfBoundsException ex) {
				// end of the chunk
			}

			// keep what is pending for the next chunk
			switch (state) {
				// Example: "<di" then "v>": this stores "di" in cmd, and at '>' the next chunk
				// appends "v" from index 0, giving "div".
				case CONTENT_MARKUP_TAG:
				case CONTENT_MARKUP_CLOSE:
					cmd.append(buffer, startOffset, bytesRead - startOffset);
					break;
				case CONTENT:
					// Flushed now because the next read overwrites buffer; the length may be 0,
					// and a handler must use or copy the bytes before it returns.
					h.byteDataHandler(buffer, startOffset, bytesRead - startOffset);
					break;
				case CONTENT_MARKUP_TAG_ATTRIBUTES_NAME:
					attr.append(buffer, startOffset, bytesRead - startOffset);
					break;
				case CONTENT_MARKUP_TAG_ATTRIBUTES_VALUE_SINGLE:
				case CONTENT_MARKUP_TAG_ATTRIBUTES_VALUE_DOUBLE:
				case CONTENT_MARKUP_TAG_ATTRIBUTES_VALUE_UNQUOTED:
				case CONTENT_MARKUP_TAG_ATTRIBUTES_VALUE_SLASH:
					value.append(buffer, startOffset, bytesRead - startOffset);
					break;
				case CONTENT_ENTITY:
					enti.append(buffer, startOffset, bytesRead - startOffset);
					break;
				default:
					break;
			}
		}
	}
}
