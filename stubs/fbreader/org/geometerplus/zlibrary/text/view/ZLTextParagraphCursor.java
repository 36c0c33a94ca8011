// Stand-in for the FBReader engine (org.geometerplus.*, the app's fork of FBReaderJ), not the real library:
// a paragraph of a text model.
package org.geometerplus.zlibrary.text.view;

import org.geometerplus.zlibrary.text.model.ZLTextModel;

public class ZLTextParagraphCursor {
    public final ZLTextModel Model;
    public final int Index;

    private ZLTextParagraphCursor(ZLTextModel model, int index) {
        Model = model;
        Index = index;
    }

    public static ZLTextParagraphCursor cursor(ZLTextModel model, int index) {
        return new ZLTextParagraphCursor(model, index);
    }
}
