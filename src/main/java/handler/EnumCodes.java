package handler;

/** Codes of an enum kept as ints. */
public final class EnumCodes {
    /** The codes of an enum of n constants: 1 to n. */
    public static int[] ordinals(int n) {
        int[] codes = new int[n];
        for (int i = 0; i < n; i++) {
            codes[i] = i + 1;
        }
        return codes;
    }
}
