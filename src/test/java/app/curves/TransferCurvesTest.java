/*
 * Checks the transfer curves against worked sRGB values and against their inverses. The sRGB pair
 * mirrors negative inputs, while the plain power curve sends them to zero. The clamped wrappers
 * limit the encoder's output and the decoder's input to the RangeCurve bounds.
 */
package app.curves;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TransferCurvesTest {
    // sRGB as a parametric curve: a=1/1.055, b=0.055/1.055, c=1/12.92, d=0.04045, g=2.4
    private static final PiecewisePowerFunction SRGB = new PiecewisePowerFunction(1 / 1.055, 0.055 / 1.055, 1 / 12.92, 0.04045, 0, 0, 2.4);

    @Test
    public void srgbEncodeAndDecodeKeepSignAndInvertEachOther() {
        double encoded = new LinearToSrgbCurve().transform(0.5);
        // Worked value: 1.055 * 0.5^(1/2.4) - 0.055 = 1.055 * 0.74915 - 0.055 ≈ 0.73535.
        assertEquals(0.7354, encoded, 1e-4);
        assertEquals(0.5, new SrgbDecodeCurve().transform(encoded), 1e-9);
        assertEquals(-0.7354, new LinearToSrgbCurve().transform(-0.5), 1e-4);
        // 0.01 is below the 0.04045 threshold, so decoding takes the linear segment.
        assertEquals(0.01 / 12.92, new SrgbDecodeCurve().transform(0.01), 1e-12);
    }

    @Test
    public void powerAndPiecewiseCurvesRoundTripThroughTheirInverses() {
        assertEquals(0.3, new RootCurve(2.2).transform(new PowerCurve(2.2).transform(0.3)), 1e-12);
        assertEquals(0.0, new PowerCurve(2.2).transform(-1), 0);
        Curve decode = new OffsetPiecewisePowerDecodeCurve(SRGB);
        assertEquals(0.5, decode.transform(0.7354), 1e-4);
        // Decoding then encoding must return the input to within 1e-12, which is tighter than the
        // 1e-4 above, where 0.7354 is only a rounded encoding; 0.02 next exercises the linear
        // segment.
        assertEquals(0.7354, new PiecewisePowerCurve(SRGB).transform(decode.transform(0.7354)), 1e-12);
        assertEquals(0.02, new PiecewisePowerCurve(SRGB).transform(decode.transform(0.02)), 1e-12);
        PiecewisePowerFunction shifted = new PiecewisePowerFunction(0.9, 0.1, 0.08, 0.05, 0.01, 0.002, 2.0);
        for (double x : new double[] {0.01, 0.6}) {
            assertEquals(x, new OffsetPiecewisePowerCurve(shifted).transform(new OffsetPiecewisePowerDecodeCurve(shifted).transform(x)), 1e-12);
        }
    }

    @Test
    public void clampedCurvesClampOutputOfEncodeAndInputOfDecode() {
        RangeCurve range = new RangeCurve(new LinearToSrgbCurve(), new SrgbDecodeCurve(), 0.0, 1.0);
        // Unclamped, 2.0 would encode to about 1.353 and -0.5 to about -0.735, so the exact bounds
        // come from the clamp.
        assertEquals(1.0, new ClampedCurve(range).transform(2.0), 0);
        assertEquals(0.0, new ClampedCurve(range).transform(-0.5), 0);
        assertEquals(1.0, new ClampedInverseCurve(range).transform(3.0), 1e-12);
        assertEquals(0.5, new ClampedInverseCurve(range).transform(new ClampedCurve(range).transform(0.5)), 1e-9);
        assertEquals(-0.25, new IdentityCurve().transform(-0.25), 0);
    }
}
