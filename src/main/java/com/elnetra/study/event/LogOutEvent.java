/*
 * Empty message class; receivers can react only to its type.
 */
package com.elnetra.study.event;

public class LogOutEvent {
}
