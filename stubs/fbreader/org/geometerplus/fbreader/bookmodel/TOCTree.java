// Stand-in for the FBReader engine (org.geometerplus.*, the app's fork of FBReaderJ), not the real library:
// the table of contents: a root entry holding one entry per chapter, each referring to the chapter's first
// paragraph. The contents are one level deep, so a chapter's Parent is null (its own title is the chapter name).
package org.geometerplus.fbreader.bookmodel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TOCTree implements Iterable<TOCTree> {
    public final TOCTree Parent = null;
    private final String myText;
    private final Reference myReference;
    private final List<TOCTree> myChildren = new ArrayList<>();

    /** paragraphIndex < 0: no reference (the root). */
    TOCTree(String text, int paragraphIndex) {
        myText = text;
        myReference = paragraphIndex >= 0 ? new Reference(paragraphIndex) : null;
    }

    void add(TOCTree child) {
        myChildren.add(child);
    }

    public String getText() {
        return myText;
    }

    public Reference getReference() {
        return myReference;
    }

    /** This entry, then its chapters in reading order. */
    @Override
    public Iterator<TOCTree> iterator() {
        List<TOCTree> all = new ArrayList<>();
        all.add(this);
        all.addAll(myChildren);
        return all.iterator();
    }

    public static class Reference {
        public final int ParagraphIndex;

        Reference(int paragraphIndex) {
            ParagraphIndex = paragraphIndex;
        }
    }
}
