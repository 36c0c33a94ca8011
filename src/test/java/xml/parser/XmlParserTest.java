/*
 * JUnit tests of XmlParser, an event parser that reads a byte stream and reports the document
 * start and end, tags with their stream offset and attributes, text pieces and entity names to an
 * XmlHandler. Recorder turns each event into a string and joins adjacent text pieces, so text
 * split across reads compares equal to text read whole. The input covers several quote styles and
 * HTML forms such as valueless attributes and bare '&'. It also checks that comments, declarations
 * and script bodies are skipped. Several tests place the 8192-byte read boundary at each position
 * of a tag or comment, or read one byte at a time. Offsets count from the start of the stream, not
 * of the current chunk.
 */
package xml.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class XmlParserTest {

	/** Records events as strings; consecutive text pieces are joined into one event, empty ones ignored. */
	private static class Recorder implements XmlHandler {
		/**
		 * The event list that parse() returns and each test compares.
		 */
		final List<String> events = new ArrayList<String>();
		/**
		 * True while the last event is text, so the next text piece is appended to it; every other
		 * event clears it through add.
		 */
		private boolean inText;

		private void add(String event) {
			events.add(event);
			inText = false;
		}

		public void startDocumentHandler() {
			add("startDoc");
		}

		public void endDocumentHandler() {
			add("endDoc");
		}

		public void startElementHandler(String element, int offset, AttributeList attributes) {
			StringBuilder s = new StringBuilder("<" + element + "@" + offset);
			for (int i = 0; i < attributes.getSize(); i++) {
				s.append(' ').append(attributes.getName(i)).append('=').append(attributes.getValue(i));
			}
			add(s.append('>').toString());
		}

		public void endElementHandler(String element) {
			add("</" + element + ">");
		}

		public void byteDataHandler(byte[] data, int off, int len) {
			// Zero-length pieces are dropped so that they neither add an empty event nor start a
			// text event.
			if (len == 0) {
				return;
			}
			String text = new String(data, off, len, StandardCharsets.UTF_8);
			if (inText) {
				events.set(events.size() - 1, events.get(events.size() - 1) + text);
			} else {
				events.add(text);
				inText = true;
			}
		}

		public void entityDataHandler(String name) {
			add("&" + name);
		}
	}

	/**
	 * The parser must return true for a well-formed in-memory stream; the recorded events are then
	 * returned for comparison.
	 */
	private static List<String> parse(String doc) {
		Recorder recorder = new Recorder();
		assertTrue(XmlParser.parse(recorder, new ByteArrayInputStream(doc.getBytes(StandardCharsets.UTF_8))));
		return recorder.events;
	}

	private static String pad(int n) {
		char[] c = new char[n];
		Arrays.fill(c, 'x');
		return new String(c);
	}

	@Test
	public void parseReportsEventsOfADocument() {
		// The 13 characters of <note id="7"> put <to> at offset 13. Adding 12 for <to>Ann</to>
		// gives 25 for <body>.
		assertEquals(Arrays.asList("startDoc", "<note@0 id=7>", "<to@13>", "Ann", "</to>", "<body@25>", "Hi", "</body>",
				"</note>", "endDoc"), parse("<note id=\"7\"><to>Ann</to><body>Hi</body></note>"));
	}

	@Test
	public void parseReturnsFalseWhenTheStreamFails() {
		Recorder recorder = new Recorder();
		InputStream failing = new InputStream() {
			@Override
			public int read() throws IOException {
				throw new IOException("gone");
			}
		};
		// startDoc is reported before the first read throws; the failure makes parse return false
		// with no endDoc.
		assertFalse(XmlParser.parse(recorder, failing));
		assertEquals(Arrays.asList("startDoc"), recorder.events);
	}

	@Test
	public void entitiesAreReportedByNameAndLookalikesStayText() {
		// &amp; and &#169; are reported by name without the ';'. Because no ';' follows the '&' in
		// AT&T x, it stays text and joins the text around it.
		assertEquals(Arrays.asList("startDoc", "<p@0>", "a ", "&amp", " b ", "&#169", " AT&T x", "</p>", "endDoc"),
				parse("<p>a &amp; b &#169; AT&T x</p>"));
	}

	@Test
	public void attributesInDoubleSingleAndNoQuotes() {
		// The quotes are removed and the double quotes inside a single-quoted value kept. An
		// unquoted value ends at whitespace or '>', so rel keeps its '/'.
		assertEquals(Arrays.asList("startDoc", "<a@0 href=x y title=say \"hi\" n=5 rel=a/b>", "</a>", "endDoc"),
				parse("<a href=\"x y\" title='say \"hi\"' n=5 rel=a/b></a>"));
	}

	/** HTML forms: a name without a value, an unquoted value right before "/>", a bare '&' right before a tag. */
	@Test
	public void valuelessNamesUnquotedValuesBeforeSlashAndBareAmpersands() {
		// The valueless names disabled and selected are not reported. src=i.png/ is split into
		// src=i.png and a closing </img>. The offsets are 3 + 23 = 26 for option, 26 + 17 + 1 + 9
		// = 53 for img, and 53 + 16 + 3 = 72 for b.
		assertEquals(Arrays.asList("startDoc", "<p@0>", "<input@3 name=q>", "<option@26>", "o", "</option>",
				"<img@53 src=i.png>", "</img>", "R&D", "<b@72>", "x", "</b>", "</p>", "endDoc"),
				parse("<p><input disabled name=q><option selected>o</option><img src=i.png/>R&D<b>x</b></p>"));
	}

	@Test
	public void selfClosingTagsGiveStartAndEnd() {
		// "<br/>" is 5 bytes, so img starts at 3 + 5 = 8.
		assertEquals(Arrays.asList("startDoc", "<p@0>", "<br@3>", "</br>", "<img@8 src=i.png>", "</img>", "</p>", "endDoc"),
				parse("<p><br/><img src=\"i.png\" /></p>"));
	}

	@Test
	public void commentsAndDeclarationsAreSkipped() {
		// The declaration (21 bytes) and DOCTYPE (12 bytes) put <r> at 33. The '>' and <i> inside
		// the comment are skipped, and Recorder joins a and b into "ab".
		assertEquals(Arrays.asList("startDoc", "<r@33>", "ab", "</r>", "endDoc"),
				parse("<?xml version=\"1.0\"?><!DOCTYPE r><r>a<!-- x > y <i> -->b</r>"));
		// the 8 KB boundary inside the comment, from the byte after "<!-" on
		String tail = "<!-- c -->y</r>";
		for (int k = 3; k < 10; k++) {
			// The pad puts the tail at byte 8192 - k, so the second chunk starts at the tail's
			// character k. For k from 3 to 9, that runs from the second '-' of "<!--" to the
			// comment's closing '>'.
			String text = pad(8192 - 3 - k);
			assertEquals("boundary at " + k, Arrays.asList("startDoc", "<r@0>", text + "y", "</r>", "endDoc"),
					parse("<r>" + text + tail));
		}
	}

	@Test
	public void scriptBodyIsSkipped() {
		// The script body, with its '<', '>' and "&&", is neither parsed nor reported. The offsets
		// are "<p>a</p>" = 8, then 8 + 8 + 20 + 9 = 45 for the second p.
		assertEquals(Arrays.asList("startDoc", "<p@0>", "a", "</p>", "<script@8>", "</script>", "<p@45>", "b", "</p>",
				"endDoc"), parse("<p>a</p><script>if (a<b && c>d) x();</script><p>b</p>"));
	}

	@Test
	public void tagsTextAndValuesSplitAcrossTheChunkBoundary() {
		String tail = "<item a=\"v1\" b='v2' c=v3>x &amp; y</item></r>";
		// the 8 KB boundary falls at every position of the tail in turn; offsets count from the start of the stream
		for (int k = 0; k < tail.length(); k++) {
			// With the tail starting at byte 8192 - k, each k from 0 to the tail's length puts the
			// chunk boundary inside the tag, an attribute value, the text or the entity.
			String text = pad(8192 - 3 - k);
			List<String> events = parse("<r>" + text + tail);
			// Removing the pad text event first lets the rest be compared to a fixed list that
			// holds the item's absolute offset 8192 - k.
			assertEquals(text, events.remove(2));
			assertEquals("boundary at " + k, Arrays.asList("startDoc", "<r@0>", "<item@" + (8192 - k) + " a=v1 b=v2 c=v3>",
					"x ", "&amp", " y", "</item>", "</r>", "endDoc"), events);
		}
	}

	@Test
	public void oneByteReadsGiveTheSameEventsAsAWholeRead() {
		String doc = "<!DOCTYPE r><r><!-- a --><script>if (a<b) x();</script><a href=http://h.example/p/q rel=a/b>y</a><input disabled name=q><img src=i.png/>R&D<b>x</b></r>";
		Recorder recorder = new Recorder();
		// The read(byte[], int, int) override returns at most one byte per call, so every tag,
		// comment and value is split across many reads.
		InputStream oneByte = new ByteArrayInputStream(doc.getBytes(StandardCharsets.UTF_8)) {
			@Override
			public synchronized int read(byte[] b, int off, int len) {
				return super.read(b, off, Math.min(len, 1));
			}
		};
		assertTrue(XmlParser.parse(recorder, oneByte));
		assertEquals(parse(doc), recorder.events);
		// Index 4 follows startDoc, <r>, <script> and </script>. The offset 55 adds 12 + 3 + 10 +
		// 8 + 13 + 9, and the unquoted href keeps its ':' and '/'.
		assertEquals("<a@55 href=http://h.example/p/q rel=a/b>", recorder.events.get(4));
	}
}
