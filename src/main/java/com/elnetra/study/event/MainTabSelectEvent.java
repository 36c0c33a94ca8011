/*
 * Carries one int position, pos, set by its only constructor.
 */
package com.elnetra.study.event;

public class MainTabSelectEvent {
    public int pos;

    public MainTabSelectEvent(int pos) {
        this.pos = pos;
    }
}
