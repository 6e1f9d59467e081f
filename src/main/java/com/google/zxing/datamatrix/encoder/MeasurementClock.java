package com.google.zxing.datamatrix.encoder;

import java.util.Date;

/**
 * The ad-measurement code's clock. The number passed tells its users apart.
 */
public final class MeasurementClock {

    public MeasurementClock(int user) {
    }

    public Date now() {
        return new Date();
    }
}
