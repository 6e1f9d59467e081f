package math.poly;

import com.google.zxing.pdf417.decoder.ec.ModulusGF;

/**
 * Immutable polynomial over a {@link ModulusGF} field.
 */
public final class ModulusPoly {

    /** Coefficient array, highest-degree term first. */
    public final int[] coefficients;

    /** The field this polynomial is defined over. */
    public final ModulusGF field;

    /**
     * Creates a new polynomial.
     *
     * @param field        the Galois-field context
     * @param coefficients coefficient array in descending-degree order
     * @throws IllegalArgumentException if {@code coefficients} is empty
     */
    public ModulusPoly(ModulusGF field, int[] coefficients) {
        // An empty array is rejected; the zero polynomial is {0}.
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        // Leading zeros are dropped, e.g. {0, 0, 3, 1} becomes {3, 1} and {0, 0} becomes {0}, so
        // coefficients[0] is non-zero except for the zero polynomial.
        int firstNonZero = coefficients.length;
        if (firstNonZero > 1 && coefficients[0] == 0) {
            // Skip over leading zeros; find the first non-zero coefficient
            int index = 1;
            while (index < firstNonZero && coefficients[index] == 0) {
                index++;
            }
            if (index == firstNonZero) {
                // All coefficients are zero – keep the zero polynomial
                this.coefficients = new int[]{0};
            } else {
                int[] stripped = new int[firstNonZero - index];
                this.coefficients = stripped;
                System.arraycopy(coefficients, index, stripped, 0, stripped.length);
            }
        } else {
            // The caller's array is stored without a copy; the caller must not change it
            // afterwards.
            this.coefficients = coefficients;
        }
    }

    // ------------------------------------------------------------------
    // Queries
    // ------------------------------------------------------------------

    /**
     * Returns the coefficient of the term in x<sup>degree</sup>.
     *
     * @param degree the degree (0 for the constant term)
     * @return coefficient value
     */
    public int getCoefficient(int degree) {
        // degree must be 0 to length - 1, otherwise the array index is out of bounds; for {3, 1},
        // degree 0 gives 1 and degree 1 gives 3.
        return coefficients[coefficients.length - 1 - degree];
    }

    /**
     * Evaluates the polynomial at a given field element using Horner's method.
     *
     * @param x field element to evaluate at
     * @return value of p(x) in the field
     */
    public int evaluateAt(int x) {
        if (x == 0) {
            // p(0) = constant term
            return getCoefficient(0);
        }
        int[] coeffs = this.coefficients;
        // With x = 1 every power is 1, so the field sum of the coefficients is p(1).
        if (x == 1) {
            // p(1) = sum of all coefficients
            int sum = 0;
            for (int coeff : coeffs) {
                sum = field.add(sum, coeff);
            }
            return sum;
        }
        // Horner's method: result = ((c0 * x + c1) * x + …) * x + cn
        int result = coeffs[0];
        for (int i = 1, len = coeffs.length; i < len; i++) {
            result = field.add(field.multiply(x, result), coeffs[i]);
        }
        return result;
    }

    /** Returns {@code true} if this is the zero polynomial. */
    public boolean isZero() {
        // Correct only because the constructor strips leading zeros.
        return this.coefficients[0] == 0;
    }

    // ------------------------------------------------------------------
    // Arithmetic
    // ------------------------------------------------------------------

    /** Adds another polynomial of the same field. */
    public ModulusPoly addPoly(ModulusPoly other) {
        ModulusGF otherField = other.field;
        if (!this.field.equals(otherField)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }
        if (isZero()) {
            // Returns the other instance itself, with no copy.
            return other;
        }
        if (other.isZero()) {
            return this;
        }
        int[] longer = this.coefficients;
        int[] shorter = other.coefficients;
        // On equal lengths other's array is treated as the longer one, which gives the same sum.
        if (longer.length <= shorter.length) {
            longer = shorter;
            shorter = this.coefficients;
        }
        int[] result = new int[longer.length];
        int diff = longer.length - shorter.length;
        // The highest terms of the longer array are copied unchanged, e.g. lengths 4 and 2 give
        // diff 2. Cancelled leading sums are stripped by the constructor.
        System.arraycopy(longer, 0, result, 0, diff);
        for (int i = diff; i < longer.length; i++) {
            result[i] = field.add(shorter[i - diff], longer[i]);
        }
        return new ModulusPoly(field, result);
    }

    /** Subtracts another polynomial of the same field. */
    public ModulusPoly subtractPoly(ModulusPoly other) {
        ModulusGF otherField = other.field;
        if (!this.field.equals(otherField)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }
        if (other.isZero()) {
            return this;
        }
        int[] negated = new int[other.coefficients.length];
        for (int i = 0; i < negated.length; i++) {
            // Each coefficient is negated as 0 minus c in the field.
            negated[i] = other.field.subtract(0, other.coefficients[i]);
        }
        return addPoly(new ModulusPoly(other.field, negated));
    }

    /** Multiplies this polynomial by a scalar. */
    public ModulusPoly multiplyByScalar(int scalar) {
        if (scalar == 0) {
            // A scalar of 0 returns the field's shared zero polynomial.
            return this.field.getZero();
        }
        if (scalar == 1) {
            return this;
        }
        int[] result = new int[this.coefficients.length];
        for (int i = 0; i < this.coefficients.length; i++) {
            result[i] = this.field.multiply(this.coefficients[i], scalar);
        }
        return new ModulusPoly(this.field, result);
    }

    /** Multiplies this polynomial by another polynomial. */
    public ModulusPoly multiplyPoly(ModulusPoly other) {
        ModulusGF otherField = other.field;
        if (!this.field.equals(otherField)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }
        if (isZero() || other.isZero()) {
            return this.field.getZero();
        }
        int[] leftCoeffs = this.coefficients;
        int[] rightCoeffs = other.coefficients;
        // m and n coefficients give m + n - 1, e.g. 3 and 2 give 4 (degrees 2 + 1 = 3).
        int[] product = new int[leftCoeffs.length + rightCoeffs.length - 1];
        for (int i = 0; i < leftCoeffs.length; i++) {
            int leftTermDegree = leftCoeffs[i];
            for (int j = 0; j < rightCoeffs.length; j++) {
                product[i + j] = this.field.add(
                        product[i + j],
                        this.field.multiply(leftTermDegree, rightCoeffs[j]));
            }
        }
        return new ModulusPoly(this.field, product);
    }

    // ------------------------------------------------------------------
    // Display
    // ------------------------------------------------------------------

    @Override
    public String toString() {
        // Capacity guess of 8 characters per term; the zero polynomial gets 0 and prints as an
        // empty string.
        StringBuilder sb = new StringBuilder((this.coefficients.length - 1) * 8);
        for (int degree = this.coefficients.length; --degree >= 0; ) {
            int coeff = getCoefficient(degree);
            if (coeff != 0) {
                // A negative coefficient is printed as " - " followed by its absolute value.
                if (coeff < 0) {
                    sb.append(" - ");
                    coeff = -coeff;
                } else if (sb.length() > 0) {
                    sb.append(" + ");
                }
                // A coefficient of 1 is left out except on the constant, e.g. {1, 0, 5} prints
                // "x^2 + 5".
                if (degree == 0 || coeff != 1) {
                    sb.append(coeff);
                }
                if (degree != 0) {
                    if (degree == 1) {
                        sb.append('x');
                    } else {
                        sb.append("x^");
                        sb.append(degree);
                    }
                }
            }
        }
        return sb.toString();
    }
}
