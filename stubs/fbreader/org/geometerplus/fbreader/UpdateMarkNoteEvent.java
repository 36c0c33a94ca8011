// Stand-in for the FBReader engine (org.geometerplus.*, the app's fork of FBReaderJ), not the real library:
// EventBus event telling note lists that a note changed (note = the new note text, if any).
package org.geometerplus.fbreader;

public class UpdateMarkNoteEvent {
    public String note;

    public UpdateMarkNoteEvent() {
    }

    public UpdateMarkNoteEvent(String note) {
        this.note = note;
    }
}
