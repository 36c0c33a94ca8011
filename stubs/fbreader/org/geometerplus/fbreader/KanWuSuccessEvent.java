// Stand-in for the FBReader engine (org.geometerplus.*, the app's fork of FBReaderJ), not the real library:
// EventBus event confirming that a reported text error (SendKanWuEvent) was accepted.
package org.geometerplus.fbreader;

public class KanWuSuccessEvent {
}
