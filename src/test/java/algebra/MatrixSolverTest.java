/*
 * Runs the same systems through MatrixSolver's float and Fraction paths and compares the printed
 * solution arrays. MatrixSolver keeps its matrix in static state, so each helper sets the matrix,
 * reduces it and reads the solution in that order. A solution is a list of rows over the unknowns
 * plus one tag column: the particular solution is tagged -1, and each free variable gets a row of
 * its coefficients tagged with its index. An inconsistent system gives null, which deepToString
 * prints as "null".
 */
package algebra;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class MatrixSolverTest {

    private static String solveFloat(float[][] m) {
        MatrixSolver.setFloatMatrix(m);
        MatrixSolver.reduceFloat();
        return Arrays.deepToString(MatrixSolver.solutionFloat());
    }

    private static String solveFraction(long[][] m) {
        // Whole-number entries become n/1 fractions, so one integer table can feed both paths.
        Fraction[][] f = new Fraction[m.length][m[0].length];
        for (int i = 0; i < m.length; i++) {
            for (int j = 0; j < m[i].length; j++) {
                f[i][j] = new Fraction(m[i][j], 1);
            }
        }
        MatrixSolver.setFractionMatrix(f);
        MatrixSolver.reduceFraction();
        return Arrays.deepToString(MatrixSolver.solutionFraction());
    }

    @Test
    public void solvesAUniqueSystem() {
        // 2x1 + x2 = 5, x1 - x2 = 1; the last column marks the row as the particular solution
        assertEquals("[[2.0, 1.0, -1.0]]", solveFloat(new float[][] {{2, 1, 5}, {1, -1, 1}}));
        assertEquals("[[1/3, 2/3, -1]]", solveFraction(new long[][] {{3, 0, 1}, {0, 3, 2}}));
    }

    @Test
    public void pivotsPastAZeroInTheFirstRow() {
        assertEquals("[[1.0, 2.0, -1.0]]", solveFloat(new float[][] {{0, 1, 2}, {1, 1, 3}}));
        // The first row, y = 2, has a zero where x leads, so the solver has to work from the
        // second row before eliminating; that gives y = 2 and x = 3 - 2 = 1.
        assertEquals("[[1, 2, -1]]", solveFraction(new long[][] {{0, 1, 2}, {1, 1, 3}}));
    }

    @Test
    public void freeVariableGetsATaggedRow() {
        // x1 + x2 + x3 = 1, x1 + 2x2 + 3x3 = 2: x1 = x3, x2 = 1 - 2x3, x3 (index 2) free
        assertEquals("[[0.0, 1.0, 0.0, -1.0], [1.0, -2.0, 0.0, 2.0]]",
                solveFloat(new float[][] {{1, 1, 1, 1}, {1, 2, 3, 2}, {0, 0, 0, 0}}));
        assertEquals("[[0, 1, 0, -1], [1, -2, 0, 2]]",
                solveFraction(new long[][] {{1, 1, 1, 1}, {1, 2, 3, 2}, {0, 0, 0, 0}}));
        // x1 + x3 = 1, x2 + x4 = 2: each free variable has its own row
        assertEquals("[[1.0, 2.0, 0.0, 0.0, -1.0], [-1.0, 0.0, 0.0, 0.0, 2.0], [0.0, -1.0, 0.0, 0.0, 3.0]]",
                solveFloat(new float[][] {{1, 0, 1, 0, 1}, {0, 1, 0, 1, 2}, {0, 0, 0, 0, 0}, {0, 0, 0, 0, 0}}));
        // The row tagged 2 holds -1 in column 0 because x1 = 1 - x3, and the row tagged 3 holds -1
        // in column 1 because x2 = 2 - x4.
        assertEquals("[[1, 2, 0, 0, -1], [-1, 0, 0, 0, 2], [0, -1, 0, 0, 3]]",
                solveFraction(new long[][] {{1, 0, 1, 0, 1}, {0, 1, 0, 1, 2}, {0, 0, 0, 0, 0}, {0, 0, 0, 0, 0}}));
    }

    @Test
    public void variableInNoEquationIsFree() {
        // x1 + x3 = 2, x3 = 3: x2 (index 1) appears nowhere, x3 keeps its own column
        assertEquals("[[-1.0, 0.0, 3.0, -1.0], [0.0, 0.0, 0.0, 1.0]]",
                solveFloat(new float[][] {{1, 0, 1, 2}, {0, 0, 1, 3}, {0, 0, 0, 0}}));
        // x1 = 2 - 3 = -1 goes into the particular row, and x2 gets an all-zero row tagged 1 since
        // no other unknown depends on it.
        assertEquals("[[-1, 0, 3, -1], [0, 0, 0, 1]]",
                solveFraction(new long[][] {{1, 0, 1, 2}, {0, 0, 1, 3}, {0, 0, 0, 0}}));
    }

    @Test
    public void inconsistentSystemHasNoSolution() {
        assertEquals("null", solveFloat(new float[][] {{1, 1, 1}, {1, 1, 2}}));
        assertEquals("null", solveFraction(new long[][] {{1, 1, 1}, {1, 1, 2}}));
    }
}
