/*
 * A single action with no arguments and no result, which callers can pass around and invoke later.
 */
package app.callback;

public interface Callback {
	void perform();
}
