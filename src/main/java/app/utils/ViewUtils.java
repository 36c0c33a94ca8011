/*
 * Looks up child views by id and caches each result as a tag on the container under that same id,
 * so later lookups skip findViewById.
 */
package app.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewUtils {

	public static ImageView findImageView(final View container, final int id) {
		return (ImageView) findView(container, id);
	}

	public static TextView findTextView(final View container, final int id) {
		return (TextView) findView(container, id);
	}

	public static View findView(final View container, final int id) {
		View view = (View) container.getTag(id);
		if (view == null) {
			view = container.findViewById(id);
			// A view that is not found is cached as null, so it is searched for again on the next
			// call.
			container.setTag(id, view);
		}
		return view;
	}
}
