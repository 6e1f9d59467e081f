package crypto;

import java.math.BigInteger;

/**
 * Holds a base value and checks that two vectors have exactly two non-null values each.
 */
public final class BigIntPair {
	public final BigInteger base;

	/**
	 * Throws NullPointerException, not IllegalArgumentException, when the array itself is null.
	 */
	public static void checkPair(final BigInteger[] values, final String name) {
		// Accepts only a length of exactly 2 with both entries non-null.
		if (values.length == 2 && (values[0] != null && values[1] != null)) {
			return;
		}
		throw new IllegalArgumentException("'" + name + "' must consist of exactly 2 (non-null) values");
	}

	public BigIntPair(final BigInteger base, final BigInteger[] v1, final BigInteger[] v2) {
		checkPair(v1, "v1");
		checkPair(v2, "v2");

		this.base = base;
		final BigInteger p1_x;
		final BigInteger p1_y;
		final BigInteger p2_x;
		final BigInteger p2_y;
		{
			p1_x = v1[0];
			p1_y = v1[1];
			p2_x = v2[0];
			p2_y = v2[1];
		}
	}
}
