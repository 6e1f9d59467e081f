/*
 * Checks ModulusGF and ModulusPoly arithmetic over the PDF417 field of integers modulo 929, with
 * coefficients listed from the highest degree down.
 */
package math.poly;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.zxing.pdf417.decoder.ec.ModulusGF;

import org.junit.Test;

public class ModulusPolyTest {
    private static final ModulusGF GF = ModulusGF.PDF417_GF;

    private static ModulusPoly poly(int... coefficients) {
        return new ModulusPoly(GF, coefficients);
    }

    @Test
    public void fieldArithmeticWrapsModulo929() {
        // 928 + 2 = 930 wraps to 1, and 0 - 1 wraps to 928. 3 * 310 = 930 ≡ 1, so 310 is the
        // inverse of 3.
        assertEquals(1, GF.add(928, 2));
        assertEquals(928, GF.subtract(0, 1));
        assertEquals(1, GF.multiply(3, 310));
        assertEquals(928 * 928 % 929, GF.multiply(928, 928));
    }

    @Test
    public void polynomialsAddMultiplyAndEvaluateOverTheField() {
        ModulusPoly xPlus1 = poly(1, 1);
        ModulusPoly xMinus1 = poly(1, 928);
        ModulusPoly product = xPlus1.multiplyPoly(xMinus1);
        // (x+1)(x-1) = x^2 - 1, and -1 is stored as 928. At 5 this gives 25 - 1 = 24.
        assertArrayEquals(new int[]{1, 0, 928}, product.coefficients);
        assertEquals("x^2 + 928", product.toString());
        assertEquals(24, product.evaluateAt(5));
        assertEquals(0, product.evaluateAt(1));
        assertEquals(928, product.evaluateAt(0));

        // Leading terms that cancel are stripped; x - x is the zero polynomial.
        assertArrayEquals(new int[]{2}, poly(5, 1).addPoly(poly(924, 1)).coefficients);
        assertTrue(xPlus1.subtractPoly(xPlus1).isZero());
        assertArrayEquals(new int[]{3, 3}, xPlus1.multiplyByScalar(3).coefficients);
        // Multiplying by 0 returns the field's own zero polynomial instance.
        assertSame(GF.getZero(), xPlus1.multiplyByScalar(0));
    }

    @Test(expected = IllegalArgumentException.class)
    public void polynomialsOfDifferentFieldsDoNotMix() {
        // Fields are compared as objects, so a separately built field with the same modulus 929 is
        // still refused.
        poly(1).addPoly(new ModulusPoly(new ModulusGF(929), new int[]{1}));
    }
}
