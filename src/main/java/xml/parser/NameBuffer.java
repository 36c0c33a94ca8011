/*
 * Collects bytes in an array that grows as needed and caches the String form until the next
 * change. equals and hashCode look only at the first count bytes, so buffers of different capacity
 * but equal content match.
 */
package xml.parser;

import xml.util.ByteArrays;

import java.util.Locale;

/**
 * Growable byte buffer for names and values. Equal content gives equal buffers, so a copy can
 * serve as a HashMap key.
 */
final class NameBuffer {

	byte[] data;
	int count;
	private String string;

	NameBuffer() {
		data = new byte[20];
	}

	NameBuffer(final NameBuffer other) {
		// The copy's array is trimmed to exactly count bytes, so it shares no storage with a
		// source buffer that keeps being reset and reused.
		data = ByteArrays.resize(other.data, other.count, other.count);
		count = other.count;
	}

	void append(final byte[] buffer, final int offset, final int length) {
		if (count + length > data.length) {
			// Growth at least doubles the capacity: with 18 of 20 bytes used, appending 5 gives
			// max(23, 40) = 40.
			data = ByteArrays.resize(data, count, Math.max(count + length, 2 * data.length));
		}
		System.arraycopy(buffer, offset, data, count, length);
		count += length;
		string = null;
	}

	void reset() {
		count = 0;
		string = null;
	}

	/**
	 * True if the content, lower-cased, equals lowerCase.
	 */
	boolean matches(final String lowerCase) {
		return toString().toLowerCase(Locale.ROOT).equals(lowerCase);
	}

	@Override
	public String toString() {
		if (string == null) {
			// Decodes with the platform default charset.
			string = new String(data, 0, count);
		}
		return string;
	}

	@Override
	public boolean equals(final Object o) {
		if (!(o instanceof NameBuffer)) {
			return false;
		}
		final NameBuffer other = (NameBuffer) o;
		if (count != other.count) {
			return false;
		}
		for (int i = 0; i < count; i++) {
			if (data[i] != other.data[i]) {
				return false;
			}
		}
		return true;
	}

	@Override
	public int hashCode() {
		int hash = count;
		for (int i = 0; i < count; i++) {
			hash = 31 * hash + data[i];
		}
		return hash;
	}
}
