/*
 * Represents a rational number as an immutable pair of longs. The constructor keeps it in lowest
 * terms with the sign on the numerator. Arithmetic builds each result through that constructor, so
 * returned values come back in the same form. Comparison cross-multiplies, which relies on
 * denominators never being negative. Equality and hashing both depend on this normal form.
 */
package algebra;

import java.io.Serializable;

public class Fraction implements Cloneable, Comparable, Serializable {

    protected final long numerator;

    protected final long denominator;

    /**
     * Strips both signs and reduces by the gcd. It then puts a minus sign on the numerator only
     * when exactly one input was negative. For example, (4, -6) gives gcd 2 and becomes -2/3, and
     * (0, 5) reduces to 0/1.
     */
    public Fraction(long n, long d) {
        boolean nSign = (n >= 0);
        boolean dSign = (d >= 0);
        if (!nSign) {
            n = -n;
        }
        if (!dSign) {
            d = -d;
        }
        long gcd = gcd(n, d);
        this.numerator = (nSign != dSign ? -n : n) / gcd;
        this.denominator = d / gcd;
    }

    public Fraction(Fraction oldFraction) {
        this.numerator = oldFraction.getNumerator();
        this.denominator = oldFraction.getDenominator();
    }

    /**
     * ユークリッドの互除法による最大公約数を求める
     */
    static public long gcd(long a, long b) {
        // ユークリッドの互除法
        if (a < 0) {
            a = -a;
        }
        if (b < 0) {
            b = -b;
        }
        // Orders the pair so that a >= b before the remainder loop. For example, gcd(12, 18) swaps
        // to (18, 12), steps to (12, 6) and then (6, 0), and returns 6.
        if (a < b) {
            long tmp = a;
            a = b;
            b = tmp;
        }
        while (b != 0) {
            long r = a % b;
            a = b;
            b = r;
        }
        return a;
    }

    public Object clone() {
        return new Fraction(this);
    }

    public int compareTo(Object anotherFraction) {
        long n1 = getNumerator();
        long d1 = getDenominator();
        Fraction f2 = (Fraction)anotherFraction;
        long n2 = f2.getNumerator();
        long d2 = f2.getDenominator();

        // Comparing n1*d2 with n2*d1 keeps the order of the fractions only because the constructor
        // has made both denominators non-negative.
        long firstParam = n1 * d2;
        long secondParam = n2 * d1;
        return firstParam < secondParam ? -1 : (firstParam == secondParam ? 0 : 1);
    }

    public double doubleValue() {
        return (double)getNumerator() / (double)getDenominator();
    }

    public boolean equals(Object that) {
        if (!(that instanceof Fraction)) {
            return false;
        }
        Fraction f = (Fraction)that;
        // Because every instance is reduced and sign-normalized, equal values have identical
        // fields, so they also produce equal hashCode results.
        return compareTo(f) == 0;
    }

    public int compareToLong(long l) {
        long n1 = getNumerator();
        long d1 = getDenominator();
        long n2 = l;
        long d2 = 1;

        long firstParam = n1 * d2;
        long secondParam = n2 * d1;
        return firstParam < secondParam ? -1 : (firstParam == secondParam ? 0 : 1);
    }

    public final long getDenominator() {
        return denominator;
    }

    public Fraction divide(Fraction anotherFraction) {
        long n1 = getNumerator();
        long d1 = getDenominator();

        long n2 = anotherFraction.getNumerator();
        long d2 = anotherFraction.getDenominator();
        // Multiplies by the reciprocal. A negative n2 leaves a negative denominator here, which
        // the constructor moves onto the numerator.
        return new Fraction(n1 * d2, d1 * n2);
    }

    public int hashCode() {
        return (int)(numerator ^ denominator);
    }

    public Fraction subtract(Fraction anotherFraction) {
        long n1 = getNumerator();
        long d1 = getDenominator();

        long n2 = anotherFraction.getNumerator();
        long d2 = anotherFraction.getDenominator();
        return new Fraction(n1 * d2 - n2 * d1, d1 * d2);
    }

    public Fraction negate() {
        long n1 = getNumerator();
        long d1 = getDenominator();
        return new Fraction(-n1, d1);
    }

    public final long getNumerator() {
        return numerator;
    }

    public Fraction multiply(Fraction anotherFraction) {
        long n1 = getNumerator();
        long d1 = getDenominator();

        long n2 = anotherFraction.getNumerator();
        long d2 = anotherFraction.getDenominator();
        return new Fraction(n1 * n2, d1 * d2);
    }
    
    public String toString() {
        // Whole numbers print without the "/1" suffix.
        return ((getDenominator() == 1) ? ("" + getNumerator()) : (getNumerator() + "/" + getDenominator()));
    }
}
