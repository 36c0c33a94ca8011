/*
 * Base for a screen that is paired with a Window: the constructor stores the window and registers
 * itself on it. Subclasses supply the layout id, a WindowState presenter, pause and resume hooks,
 * and ways to show or hide content, errors, messages and dialogs.
 */
package app.ui.window;

import app.lib.ui.screen.state.WindowState;

public abstract class WindowBase {

	private Window window;

	protected WindowBase(Window window) {
		this.window = window;
		this.window.setWindow(this);
	}

	public Window getWindow() {
		return window;
	}

	protected abstract void showContent();

	protected abstract void showError(Exception exc);

	protected abstract void showMessage(String message);

	protected abstract void showDialog(String msgWaiting, Runnable onOk, Runnable onCancel);

	protected abstract void hideContent();

	protected abstract int getLayoutId();

	protected abstract WindowState createPresenter();

	protected abstract void onPause();

	protected abstract void onResume();

}
