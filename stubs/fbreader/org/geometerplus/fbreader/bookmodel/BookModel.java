// Stand-in for the FBReader engine (org.geometerplus.*, the app's fork of FBReaderJ), not the real library:
// a book read from an EPUB 2 file: META-INF/container.xml names the OPF file, whose manifest and spine give the
// XHTML files in reading order; each block element's text is a paragraph; the chapters are the navPoints of the
// toc.ncx file (navLabel text, content src -> first paragraph of that file), or the <h1> elements without one.
package org.geometerplus.fbreader.bookmodel;

import android.util.Xml;

import org.geometerplus.zlibrary.text.model.ZLTextModel;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class BookModel {
    private static final List<String> BLOCKS = Arrays.asList("body", "div", "p", "li", "blockquote", "h1", "h2", "h3", "h4", "h5", "h6");

    public final String Title;
    public final TOCTree TOCTree = new TOCTree(null, -1);
    private final ZLTextModel myTextModel;

    private BookModel(String title, List<String> paragraphs) {
        Title = title;
        myTextModel = new ZLTextModel(paragraphs);
    }

    public ZLTextModel getTextModel() {
        return myTextModel;
    }

    /**
     * Takes an EPUB file and keeps only its text, with no images, styles or format plugin, unlike
     * FBReaderJ's createModel, which takes a Book and its FormatPlugin and throws
     * BookReadingException.
     */
    public static BookModel createModel(File file) throws IOException, XmlPullParserException {
        try (ZipFile zip = new ZipFile(file)) {
            String opf = null;
            XmlPullParser parser = parser(zip, "META-INF/container.xml");
            while (opf == null && parser.next() != XmlPullParser.END_DOCUMENT) {
                if (isStart(parser, "rootfile")) {
                    opf = parser.getAttributeValue(null, "full-path");
                }
            }
            String title = null;
            String ncx = null;
            Map<String, String> items = new HashMap<>();
            List<String> spine = new ArrayList<>();
            parser = parser(zip, opf);
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (isStart(parser, "title") && title == null) {
                    title = parser.nextText().trim();
                } else if (isStart(parser, "item")) {
                    String href = folder(opf) + parser.getAttributeValue(null, "href");
                    items.put(parser.getAttributeValue(null, "id"), href);
                    if ("application/x-dtbncx+xml".equals(parser.getAttributeValue(null, "media-type"))) {
                        ncx = href;
                    }
                } else if (isStart(parser, "itemref")) {
                    spine.add(items.get(parser.getAttributeValue(null, "idref")));
                }
            }

            List<String> paragraphs = new ArrayList<>();
            Map<String, Integer> starts = new HashMap<>();
            List<TOCTree> headings = new ArrayList<>();
            for (String path : spine) {
                if (path == null || zip.getEntry(path) == null) {
                    continue;
                }
                starts.put(path, paragraphs.size());
                parser = parser(zip, path);
                StringBuilder text = new StringBuilder();
                boolean body = false;
                for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event == XmlPullParser.TEXT && body) {
                        text.append(parser.getText());
                    }
                    if (event != XmlPullParser.START_TAG && event != XmlPullParser.END_TAG) {
                        continue;
                    }
                    String name = parser.getName().toLowerCase(Locale.ROOT);
                    if ("body".equals(name)) {
                        body = event == XmlPullParser.START_TAG;
                    }
                    if (!BLOCKS.contains(name)) {
                        continue;
                    }
                    String paragraph = text.toString().replaceAll("\\s+", " ").trim();
                    text.setLength(0);
                    if (!paragraph.isEmpty()) {
                        if (event == XmlPullParser.END_TAG && "h1".equals(name)) {
                            headings.add(new TOCTree(paragraph, paragraphs.size()));
                        }
                        paragraphs.add(paragraph);
                    }
                }
            }

            BookModel model = new BookModel(title != null && !title.isEmpty() ? title : file.getName(), paragraphs);
            int chapters = 0;
            if (ncx != null && zip.getEntry(ncx) != null) {
                String label = null;
                parser = parser(zip, ncx);
                for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (isStart(parser, "text")) {
                        label = parser.nextText().trim();
                    } else if (isStart(parser, "content") && label != null) {
                        Integer start = starts.get(folder(ncx) + parser.getAttributeValue(null, "src").replaceFirst("#.*", ""));
                        if (start != null) {
                            model.TOCTree.add(new TOCTree(label, start));
                            chapters++;
                        }
                        label = null;
                    }
                }
            }
            if (chapters == 0) {
                for (TOCTree heading : headings) {
                    model.TOCTree.add(heading);
                }
            }
            return model;
        }
    }

    private static XmlPullParser parser(ZipFile zip, String path) throws IOException, XmlPullParserException {
        ZipEntry entry = path != null ? zip.getEntry(path) : null;
        if (entry == null) {
            throw new IOException("not in the EPUB file: " + path);
        }
        XmlPullParser parser = Xml.newPullParser();
        // Relaxed: XHTML entities such as &nbsp; do not stop the reading.
        parser.setFeature("http://xmlpull.org/v1/doc/features.html#relaxed", true);
        parser.setInput(zip.getInputStream(entry), "UTF-8");
        return parser;
    }

    private static boolean isStart(XmlPullParser parser, String name) throws XmlPullParserException {
        return parser.getEventType() == XmlPullParser.START_TAG && name.equals(parser.getName());
    }

    private static String folder(String path) {
        return path.substring(0, path.lastIndexOf('/') + 1);
    }
}
