package xml.util;

public final class ByteArrays {

	private ByteArrays() {
	}

	/**
	 * Returns a new array of exactly newLength bytes holding the first length bytes of array.
	 */
	public static byte[] resize(final byte[] array, final int length, final int newLength) {
		// newLength must be at least length, or arraycopy throws IndexOutOfBoundsException.
		final byte[] result = new byte[newLength];
		System.arraycopy(array, 0, result, 0, length);
		return result;
	}
}
