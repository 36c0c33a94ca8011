package app.lib.ui.screen.strings;

import java.util.ListResourceBundle;

/** Messages a program supplies to MessageBuilder; these are the tests' own. */
public class Messages extends ListResourceBundle {
	@Override
	protected Object[][] getContents() {
		// Each %s is filled in order, so errorMessage.fileNotFound takes two arguments.
		return new Object[][] {
				{ "dialog.waitMessage.saving", "Saving..." },
				{ "errorMessage.noNetwork", "No network" },
				{ "errorMessage.fileNotFound", "File %s not found (%s)" },
		};
	}
}
