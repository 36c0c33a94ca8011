package app.lib.ui.screen.state;

/**
 * The presenter/state object a window creates for itself.
 */
public interface WindowState {
}
