/*
 * Checks that constructing a WindowBase subclass links both ways: the screen's getWindow returns
 * that window, and the window's base field points back at the screen.
 */
package app.ui.window;

import static org.junit.Assert.assertSame;

import app.lib.ui.screen.state.WindowState;

import org.junit.Test;

public class WindowBaseTest {

	/**
	 * Minimal subclass with every hook empty, layout id 0 and a null presenter, so the test covers
	 * only what the WindowBase constructor does.
	 */
	private static class Screen extends WindowBase {
		Screen(Window window) {
			super(window);
		}

		protected void showContent() {
		}

		protected void showError(Exception exc) {
		}

		protected void showMessage(String message) {
		}

		protected void showDialog(String msgWaiting, Runnable onOk, Runnable onCancel) {
		}

		protected void hideContent() {
		}

		protected int getLayoutId() {
			return 0;
		}

		protected WindowState createPresenter() {
			return null;
		}

		protected void onPause() {
		}

		protected void onResume() {
		}
	}

	@Test
	public void screenAndWindowAreLinkedBothWays() {
		Window window = new Window();
		Screen screen = new Screen(window);
		assertSame(window, screen.getWindow());
		assertSame(screen, window.base);
	}
}
