package app.lib.ui.screen.strings;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Looks up a localised message by its key path, e.g. of("dialog").append("waitMessage").append("load")
 * reads the key "dialog.waitMessage.load" from the resource bundle app.lib.ui.screen.strings.Messages
 * (a Messages*.properties file or class the program supplies) for the default locale.
 */
public final class MessageBuilder {

	private static final String BUNDLE = "app.lib.ui.screen.strings.Messages";

	private final String path;

	private MessageBuilder(final String path) {
		this.path = path;
	}

	public static MessageBuilder of(final String rootKey) {
		return new MessageBuilder(rootKey);
	}

	/**
	 * Returns a new builder and leaves this one unchanged, so one prefix can be extended several
	 * ways.
	 */
	public MessageBuilder append(final String childKey) {
		return new MessageBuilder(path + "." + childKey);
	}

	/**
	 * A missing bundle or key gives the key path itself.
	 */
	public String build() {
		try {
			// The bundle is looked up for the default locale at the time of each build call.
			return ResourceBundle.getBundle(BUNDLE).getString(path);
		} catch (final MissingResourceException e) {
			return path;
		}
	}
}
