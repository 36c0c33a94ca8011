/*
 * Keeps attribute names and values in two parallel lists that add and clear always change
 * together, so index i in getName and getValue refers to the same attribute; filling and clearing
 * happen only within the package.
 */
package xml.parser;

import java.util.ArrayList;

/**
 * Name/value pairs of the tag being reported, in document order.
 */
public final class AttributeList {

	private final ArrayList<NameBuffer> names = new ArrayList<NameBuffer>();
	private final ArrayList<NameBuffer> values = new ArrayList<NameBuffer>();

	void add(final NameBuffer name, final NameBuffer value) {
		names.add(name);
		values.add(value);
	}

	void clear() {
		names.clear();
		values.clear();
	}

	public int getSize() {
		return names.size();
	}

	public String getName(final int index) {
		return names.get(index).toString();
	}

	public String getValue(final int index) {
		return values.get(index).toString();
	}
}
