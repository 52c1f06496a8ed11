// Stand-in for the henson.midp.Float floating-point library for MIDP phones, which no package
// registry serves. It is backed by a Java double and has only the members this project calls.
package henson.midp;

public class Float {
    public static final Float PI = new Float(Math.PI);
    public static final Float PImul2 = new Float(2 * Math.PI);

    private final double value;

    private Float(double value) {
        this.value = value;
    }

    public Float(long value) {
        this.value = value;
    }

    /** mantissa times ten to the power exponent: (515445, -1) is 51544.5 */
    public Float(long mantissa, long exponent) {
        this.value = exponent < 0 ? mantissa / Math.pow(10, -exponent)
                                  : mantissa * Math.pow(10, exponent);
    }

    public Float Add(Float f) {
        return new Float(value + f.value);
    }

    public Float Sub(Float f) {
        return new Float(value - f.value);
    }

    public Float Mul(Float f) {
        return new Float(value * f.value);
    }

    public Float Mul(long n) {
        return new Float(value * n);
    }

    public Float Div(Float f) {
        return new Float(value / f.value);
    }

    public Float Div(long n) {
        return new Float(value / n);
    }

    public Float Neg() {
        return new Float(-value);
    }

    public boolean Less(Float f) {
        return value < f.value;
    }

    public boolean Less(long n) {
        return value < n;
    }

    public boolean Great(Float f) {
        return value > f.value;
    }

    /** Cuts toward zero. */
    public long toLong() {
        return (long) value;
    }

    public static Float sin(Float f) {
        return new Float(Math.sin(f.value));
    }

    public static Float cos(Float f) {
        return new Float(Math.cos(f.value));
    }

    public static Float asin(Float f) {
        return new Float(Math.asin(f.value));
    }

    public static Float acos(Float f) {
        return new Float(Math.acos(f.value));
    }

    public static Float sqrt(Float f) {
        return new Float(Math.sqrt(f.value));
    }

    public static Float abs(Float f) {
        return new Float(Math.abs(f.value));
    }

    public static Float floor(Float f) {
        return new Float(Math.floor(f.value));
    }

    /** Integer part, toward zero: -1.5 gives -1. */
    public static Float Int(Float f) {
        return new Float((double) (long) f.value);
    }

    /** The value less its integer part: -1.25 gives -0.25. */
    public static Float Frac(Float f) {
        return new Float(f.value - (long) f.value);
    }

    public static Float toRadians(Float degrees) {
        return new Float(Math.toRadians(degrees.value));
    }
}
