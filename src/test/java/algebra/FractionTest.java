/*
 * Checks that Fraction stores values in lowest terms with the sign on the numerator, that its
 * static gcd ignores signs, and that comparison, equality and arithmetic go by value and return
 * reduced fractions.
 */
package algebra;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FractionTest {

    @Test
    public void keepsLowestTermsWithTheSignOnTheNumerator() {
        assertEquals("-2/3", new Fraction(4, -6).toString());
        // 4/-6 is divided by gcd 2 and the sign moves up, so the denominator stays positive at 3.
        assertEquals(3, new Fraction(4, -6).getDenominator());
        assertEquals("2/3", new Fraction(-4, -6).toString());
        assertEquals("-3", new Fraction(-6, 2).toString());
        assertEquals("0", new Fraction(0, 5).toString());
    }

    @Test
    public void gcdOfAnySigns() {
        assertEquals(6, Fraction.gcd(12, 18));
        // The result is positive whichever argument is negative, and gcd(0, 5) is 5 because every
        // number divides zero.
        assertEquals(6, Fraction.gcd(-18, 12));
        assertEquals(5, Fraction.gcd(0, 5));
    }

    @Test
    public void comparesByValue() {
        assertEquals(-1, new Fraction(1, 2).compareTo(new Fraction(2, 3)));
        // compareTo yields exactly -1, 0 or 1; 1/-2 normalizes to -1/2, which lies below 1/3.
        assertEquals(1, new Fraction(1, 3).compareTo(new Fraction(1, -2)));
        assertEquals(0, new Fraction(2, 4).compareTo(new Fraction(1, 2)));
        assertTrue(new Fraction(-2, -4).equals(new Fraction(1, 2)));
        assertFalse(new Fraction(1, 2).equals(null));
        assertFalse(new Fraction(1, 2).equals("1/2"));
        assertEquals(-1, new Fraction(-1, 2).compareToLong(0));
    }

    @Test
    public void arithmeticGivesReducedResults() {
        assertEquals("1/6", new Fraction(1, 2).subtract(new Fraction(1, 3)).toString());
        assertEquals("1/2", new Fraction(2, 3).multiply(new Fraction(3, 4)).toString());
        assertEquals("-2", new Fraction(1, 2).divide(new Fraction(-1, 4)).toString());
        assertEquals("3/4", new Fraction(-3, 4).negate().toString());
    }
}
