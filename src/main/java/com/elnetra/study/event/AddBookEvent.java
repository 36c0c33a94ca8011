/*
 * Carries one int position, pos, set by its only constructor.
 */
package com.elnetra.study.event;

public class AddBookEvent {
    public int pos;

    public AddBookEvent(int pos) {
        this.pos = pos;
    }
}
