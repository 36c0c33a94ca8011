// Stand-in for the FBReader engine (org.geometerplus.*, the app's fork of FBReaderJ), not the real library:
// a highlighting style; the reader marks the passage of an opened bookmark with style 1's background.
package org.geometerplus.fbreader.book;

import org.geometerplus.zlibrary.core.util.ZLColor;

public class HighlightingStyle {
    public final int Id;
    private ZLColor myBackgroundColor;

    public HighlightingStyle(int id, ZLColor backgroundColor) {
        Id = id;
        myBackgroundColor = backgroundColor;
    }

    public ZLColor getBackgroundColor() {
        return myBackgroundColor;
    }

    public void setBackgroundColor(ZLColor color) {
        myBackgroundColor = color;
    }
}
