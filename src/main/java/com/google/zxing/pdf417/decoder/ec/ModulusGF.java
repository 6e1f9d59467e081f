package com.google.zxing.pdf417.decoder.ec;

import math.poly.ModulusPoly;

/**
 * Own code under zxing's name (zxing's copy is left out of the build, see pom.xml): the prime
 * field of integers modulo {@code modulus} that math.poly.ModulusPoly computes in; PDF417 uses 929.
 */
public final class ModulusGF {
    public static final ModulusGF PDF417_GF = new ModulusGF(929);

    private final int modulus;
    private final ModulusPoly zero;

    public ModulusGF(int modulus) {
        this.modulus = modulus;
        this.zero = new ModulusPoly(this, new int[]{0});
    }

    public int add(int a, int b) {
        return (a + b) % modulus;
    }

    public int subtract(int a, int b) {
        return (modulus + a - b) % modulus;
    }

    public int multiply(int a, int b) {
        return (int) ((long) a * b % modulus);
    }

    public ModulusPoly getZero() {
        return zero;
    }
}
