package com.google.zxing.datamatrix.encoder;

import java.util.Date;

/**
 * Minified class; the ad-measurement code uses it as its clock (c: now). The number passed tells
 * its users apart.
 */
public final class a_2 {

    public a_2(int i) {
    }

    public Date c() {
        return new Date();
    }
}
