package app.ui.window;

/**
 * The window a WindowBase wraps; it keeps a reference back to that WindowBase.
 */
public class Window {

	/**
	 * Package-private: only classes in app.ui.window read or set it directly.
	 */
	WindowBase base;

	public void setWindow(final WindowBase base) {
		this.base = base;
	}
}
