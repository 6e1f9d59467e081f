package crypto;

import java.math.BigInteger;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;

/** The parameters of a named curve as a key factory takes them (cofactor 1, as the P curves). */
public final class CurveParameterSpec extends ECParameterSpec {
    public CurveParameterSpec(EllipticCurve curve, ECPoint generator, BigInteger order) {
        super(curve, generator, order, 1);
    }
}
