package app.utils;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

// the library runs in any program: a plain Application, not this app's
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewUtilsTest {

	// view ids are resource ids (0x7f......), which setTag(int, Object) requires
	private static final int TEXT = 0x7f080001;
	/**
	 * These are resource-style ids like TEXT. No view is ever given MISSING.
	 */
	private static final int IMAGE = 0x7f080002;
	private static final int MISSING = 0x7f080003;

	@Test
	public void findsViewsAndKeepsThemInTheContainersTag() {
		Context context = RuntimeEnvironment.getApplication();
		LinearLayout container = new LinearLayout(context);
		TextView text = new TextView(context);
		text.setId(TEXT);
		ImageView image = new ImageView(context);
		image.setId(IMAGE);
		container.addView(text);
		container.addView(image);

		// The first lookup stores the found view in the container's tag, keyed by its id.
		assertSame(text, ViewUtils.findTextView(container, TEXT));
		assertSame(image, ViewUtils.findImageView(container, IMAGE));
		// An id that no child has gives null rather than throwing.
		assertNull(ViewUtils.findView(container, MISSING));
		// found once, a view is served from the tag even after it left the container
		container.removeView(text);
		assertSame(text, ViewUtils.findTextView(container, TEXT));
	}
}
