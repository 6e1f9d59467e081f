/*
 * Groups a curve, its base point and that point's order, each set once; CurveParameterSpec takes
 * the same three values and adds cofactor 1.
 */
package crypto;

import java.math.BigInteger;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;

/** A named elliptic curve's parameters. */
public final class CurveParams {
    public final EllipticCurve curve;
    public final ECPoint generator;
    public final BigInteger order;

    public CurveParams(EllipticCurve curve, ECPoint generator, BigInteger order) {
        this.curve = curve;
        this.generator = generator;
        this.order = order;
    }
}
