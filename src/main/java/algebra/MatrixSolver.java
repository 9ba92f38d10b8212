package algebra;

/**
 * Gauss-Jordan solver working on static matrices shared by all callers. Each matrix is expected to
 * be n rows by n + 1 columns, with the last column holding the right-hand side. Set a matrix,
 * reduce it, then read the solution.
 */
public class MatrixSolver {

    /**
     * Matrix with floating point values; extended matrix.
     * Columns: unknown variables
     * Rows: linear equations
     */
    public static float[][] floatMatrix;

    /**
     * Matrix with fraction values; extended matrix.
     * Columns: unknown variables
     * Rows: linear equations
     */
    public static Fraction[][] fractionMatrix;

    /**
     * Transform matrix into reduced row echelon form
     * Uses floating point values
     */
    public static void reduceFloat() {

        // index for empty rows
        int emptyRow;
        // Counts columns with no pivot so far; each column pivots into row `column - emptyRow`,
        // which keeps non-zero rows packed at the top.
        emptyRow = 0;

        // apply Gaussian elimination to transform into upper triangular form
        for (int column = 0; column < floatMatrix.length; column++) {
            // if there is pivot element, apply transformation to lower rows;
            // else increment emptyRow
            if (pivotFloat(column, emptyRow)) {
                // index for current row
                int currentRow = column - emptyRow;
                // eliminate the column entries of the lower rows
                for (int targetRow = currentRow + 1; targetRow < floatMatrix.length; targetRow++) {
                    // compute division factor for current pair of rows
                    float k = ( floatMatrix[targetRow][column] ) / ( floatMatrix[currentRow][column] );
                    // declare index
                    int j;
                    // apply transform to every element in row
                    for (j = 0; j < floatMatrix.length + 1; j++) {
                        // Runs to n + 1 so the right-hand side is transformed along with the
                        // coefficients.
                        floatMatrix[targetRow][j] -= k * floatMatrix[currentRow][j];
                    }
                    // k is chosen to clear this entry; rounding would leave a tiny residue in it
                    floatMatrix[targetRow][column] = 0;
                }
            } else {
                emptyRow += 1;
            }
        }

        // rule out unnecessary unknown variables when
        // a row has fewer non zero values than its number

        // index for parsing from end to beginning of semi-diagonal matrix
        int nonDiagCounter;
        nonDiagCounter = 0;

        // column index of the leading non-zero element of the current row
        int nonZeroIndex;


        // Back-substitution runs upward from the last row that got a pivot; rows below it were
        // left zero.
        for (int row = floatMatrix.length - emptyRow - 1; row >= 0; row--) {

            // nonZeroIndex defaults to the column n - nonDiagCounter.
            nonDiagCounter += 1;
            // default to the diagonal column
            nonZeroIndex = floatMatrix.length - nonDiagCounter;
            // find the leftmost column where a non-zero element follows a zero one
            for (int nonDiagColumn = floatMatrix.length - nonDiagCounter; nonDiagColumn > 0; nonDiagColumn--) {
                // The loop runs right to left, so the last match is the leftmost column where a
                // non-zero entry follows a zero one. Column 0 never passes this test and is only
                // reached through the default.
                if (floatMatrix[row][nonDiagColumn] != 0 && floatMatrix[row][nonDiagColumn - 1] == 0) {
                    nonZeroIndex = nonDiagColumn;
                }
            }
            // if the element found is non-zero
            if (floatMatrix[row][nonZeroIndex] != 0) {
                // go upwards through rows
                for (int factorRow = row - 1; factorRow >= 0; factorRow--) {
                    // compute division factor for current pair of rows
                    float k = ( floatMatrix[factorRow][nonZeroIndex] ) / ( floatMatrix[row][nonZeroIndex] );

                    // declare index
                    int j;
                    // go from nonZeroIndex to the last element of the matrix
                    for (j = nonZeroIndex; j <= floatMatrix.length; j++) {
                        // modify upper rows with the current one multiplied by factor
                        floatMatrix[factorRow][j] -= (k) * (floatMatrix[row][j]);
                    }
                    // the same for the entry above the leading one
                    floatMatrix[factorRow][nonZeroIndex] = 0;
                }
            }
        }


        // create diagonal form
        for (int row = 0; row < floatMatrix.length; row++) {

            // default divisor if the row has no non-zero element
            float nonZero = 1;
            // index for parsing through row
            int j;


            // Scanning right to left leaves the leftmost non-zero entry, which is the right-hand
            // side when all coefficients are zero. A row that is entirely zero keeps the divisor 1
            // and stays unchanged.
            for (j = floatMatrix.length; j >= 0; j--) {
                // keep the leftmost non-zero element
                if (floatMatrix[row][j] != 0) {
                    nonZero = floatMatrix[row][j];
                }
            }
            // leading element should be equal to 1
            for (j = 0; j <= floatMatrix.length; j++) {
                // For example, [0, 2, 4 | 6] becomes [0, 1, 2 | 3].
                floatMatrix[row][j] /= nonZero;
            }

        }
    }

    /**
     * Transform matrix into reduced row echelon form
     * Uses Fraction values, to guarantee precision
     */
    public static void reduceFraction() {

        // Same steps as reduceFloat, but with exact arithmetic. Every entry must be non-null, and
        // zero tests go through compareToLong(0).
        int emptyRow = 0;
        for (int column = 0; column < fractionMatrix.length; column++) {
            if (pivotFraction(column, emptyRow)) {
                int currentRow = column - emptyRow;
                for (int targetRow = currentRow + 1; targetRow < fractionMatrix.length; targetRow++) {
                    Fraction k = fractionMatrix[targetRow][column].divide(fractionMatrix[currentRow][column]);
                    for (int j = 0; j < fractionMatrix.length + 1; j++) {
                        // Fraction is immutable, so each entry is replaced rather than changed in
                        // place.
                        fractionMatrix[targetRow][j] = (fractionMatrix[targetRow][j]).subtract((k).multiply(fractionMatrix[currentRow][j]));
                    }
                }
            } else {
                emptyRow += 1;
            }
        }
        // rule out unnecessary unknown variables when
        // a row has fewer non zero values than its number
        int nonDiagCounter = 0;
        int nonZeroIndex;
        for (int row = fractionMatrix.length - emptyRow - 1; row >= 0; row--) {
            nonDiagCounter += 1;
            nonZeroIndex = fractionMatrix.length - nonDiagCounter;
            for (int c = fractionMatrix.length - nonDiagCounter; c > 0; c--) {
                // Same leftmost-column search as in reduceFloat.
                if (fractionMatrix[row][c].compareToLong(0) != 0 && fractionMatrix[row][c - 1].compareToLong(0) == 0) {
                    nonZeroIndex = c;
                }
            }
            if (fractionMatrix[row][nonZeroIndex].compareToLong(0) != 0) {
                for (int factorRow = row - 1; factorRow >= 0; factorRow--) {
                    Fraction k = fractionMatrix[factorRow][nonZeroIndex].divide(fractionMatrix[row][nonZeroIndex]);
                    for (int j = nonZeroIndex; j <= fractionMatrix.length; j++) {
                        fractionMatrix[factorRow][j] = (fractionMatrix[factorRow][j]).subtract((k).multiply(fractionMatrix[row][j]));
                    }
                }
            }
        }
        // create diagonal form
        for (int row = 0; row < fractionMatrix.length; row++) {
            // A divisor of 1/1 leaves an all-zero row unchanged.
            Fraction nonZero = new Fraction(1, 1);
            int j;
            for (j = fractionMatrix.length; j >= 0; j--) {
                if (fractionMatrix[row][j].compareToLong(0) != 0) {
                    nonZero = fractionMatrix[row][j];
                }
            }
            for (j = 0; j <= fractionMatrix.length; j++) {
                fractionMatrix[row][j] = fractionMatrix[row][j].divide(nonZero);
            }
        }
    }

    /**
     * Build output for solution matrix with float values.
     * Returns null if the system has no solution.
     *
     * @return The matrix of float values.
     */
    public static float[][] solutionFloat() {

        // Calculate rank of coefficient and extended matrices
        int rankCoefficient = floatMatrix.length;
        // Both ranks start at n and drop by one for each row that is zero in that matrix. This
        // relies on the matrix already being reduced.
        int rankExtendedCoefficient = floatMatrix.length;

        for (int row = 0; row < floatMatrix.length; row++) {
            // count non-zero elements of the row
            int coefficientRowElem = 0, extendedCoefficientRowElem = 0;
            for (int column = 0; column < floatMatrix.length; column++) {
                if (floatMatrix[row][column] != 0) {
                    extendedCoefficientRowElem += 1;
                    coefficientRowElem += 1;
                }
            }
            if (floatMatrix[row][floatMatrix.length] != 0) {
                extendedCoefficientRowElem += 1;
            }
            // zero rows lower the rank

            if (coefficientRowElem == 0) {
                rankCoefficient -= 1;
            }

            if (extendedCoefficientRowElem == 0) {
                rankExtendedCoefficient -= 1;
            }

        }
        // no solution if rank of coefficient and extended coefficient matrices are not equal
        if ( rankCoefficient != rankExtendedCoefficient ) {
            // A row that is zero in the coefficients but not in the right-hand side reads 0 = c,
            // so the system has no solution.
            return null;
        }

        // Full rank means a unique solution. Row 0 holds the right-hand-side values, and the
        // trailing -1 marks it as the particular solution.
        if (rankExtendedCoefficient == floatMatrix.length) {
            // create a wrapper for solution
            float[][] solutionMatrix = new float[1][floatMatrix.length + 1];
            for (int i = 0; i < floatMatrix.length; i++) {
                solutionMatrix[0][i] = (floatMatrix[i][floatMatrix.length]);
            }
            solutionMatrix[0][floatMatrix.length] = -1;
            return solutionMatrix;
        }
        else {
            // One row for the particular solution plus one row per free variable (n - rank). In
            // each later row, the last column holds a variable index.
            float[][] solutionMatrix = new float[floatMatrix.length - rankExtendedCoefficient + 1][floatMatrix.length + 1];

            solutionMatrix[0][floatMatrix.length] = -1;

            // output rows taken by free variables so far
            int free = 0;
            for (int row = 0; row < floatMatrix.length; row++) {
                int h = 0;
                int lead = 0;
                for (int column = 0; column < floatMatrix.length; column++) {
                    // The first non-zero entry of an equation is the leading variable, whose
                    // column in row 0 takes the right-hand side. Each further non-zero entry goes,
                    // negated, into the leading variable's column of the output row tagged with its
                    // variable index; a variable met for the first time takes the next row.
                    if (floatMatrix[row][column] != 0) {
                        h += 1;
                        if (h == 1) {
                            lead = column;
                            solutionMatrix[0][column] = floatMatrix[row][floatMatrix.length];
                        }
                        if (h > 1) {
                            int f = 1;
                            while (f <= free && solutionMatrix[f][floatMatrix.length] != column) {
                                f++;
                            }
                            free = Math.max(free, f);
                            solutionMatrix[f][lead] = -1 * floatMatrix[row][column];
                            solutionMatrix[f][floatMatrix.length] = column;
                        }
                    }
                }
            }

            for (int column = 0; column < floatMatrix.length; column++) {
                int h = 0;
                for (int row = 0; row < floatMatrix.length; row++) {
                    if (floatMatrix[row][column] != 0) {
                        h += 1;
                    }
                }
                // A variable whose column is all zero appears in no equation, so its index is
                // written as the tag of the first output row whose tag is still 0.
                if (h == 0) {
                    // h is reused as a flag so that only one row receives this tag.
                    h = 0;
                    for (int f = 0; f < solutionMatrix.length; f++) {
                        if (solutionMatrix[f][floatMatrix.length] == 0 && h == 0) {
                            solutionMatrix[f][floatMatrix.length] = column;
                            h += 1;
                        }
                    }
                }
            }
            return solutionMatrix;
        }
    }

    /**
     * Build output for solution matrix with Fraction values.
     * Returns null if the system has no solution.
     *
     * @return The matrix of Fraction values.
     */
    public static Fraction[][] solutionFraction() {
        // Calculate rank of coefficient and extended matrices
        int rankCoefficient = fractionMatrix.length;
        int rankExtendedCoefficient = fractionMatrix.length;

        for (int row = 0; row < fractionMatrix.length; row++) {
            int coefficientRowElem = 0;
            int extendedCoefficientRowElem = 0;
            for (int column = 0; column < fractionMatrix.length; column++) {
                if (fractionMatrix[row][column].compareToLong(0) != 0) {
                    extendedCoefficientRowElem += 1;
                    coefficientRowElem += 1;
                }
            }
            if (fractionMatrix[row][fractionMatrix.length].compareToLong(0) != 0) {
                extendedCoefficientRowElem += 1;
            }
            if (coefficientRowElem == 0) rankCoefficient -= 1;
            if (extendedCoefficientRowElem == 0) rankExtendedCoefficient -= 1;

        }

        if (rankCoefficient != rankExtendedCoefficient) {
            return null;
        } else {
            if (rankExtendedCoefficient == fractionMatrix.length) {
                Fraction[][] solutionMatrix = new Fraction[1][fractionMatrix.length + 1];
                for (int i = 0; i < fractionMatrix.length; i++) {
                    solutionMatrix[0][i] = (fractionMatrix[i][fractionMatrix.length]);
                }
                solutionMatrix[0][fractionMatrix.length] = new Fraction(-1, 1);
                return solutionMatrix;
            } else {
                // Rows and columns are laid out as in solutionFloat.
                Fraction[][] solutionMatrix = new Fraction[fractionMatrix.length - rankExtendedCoefficient + 1][fractionMatrix.length + 1];
                // New Fraction arrays hold nulls; filling them with 0/1 lets the later
                // compareToLong calls and the zero-tag search work.
                for (int i = 0; i < solutionMatrix.length; i++) {
                    for (int f = 0; f < solutionMatrix[i].length; f++) {
                        if (solutionMatrix[i][f] == null) {
                            solutionMatrix[i][f] = new Fraction(0, 1);
                        }
                    }
                }

                solutionMatrix[0][fractionMatrix.length] = new Fraction(-1, 1);


                int free = 0;
                for (int row = 0; row < fractionMatrix.length; row++) {
                    int g = 0;
                    int lead = 0;
                    for (int column = 0; column < fractionMatrix.length; column++) {
                        if (fractionMatrix[row][column].compareToLong(0) != 0) {
                            g += 1;
                            if (g == 1) {
                                lead = column;
                                solutionMatrix[0][column] = fractionMatrix[row][fractionMatrix.length];
                            }
                            if (g > 1) {
                                int f = 1;
                                while (f <= free && solutionMatrix[f][fractionMatrix.length].compareToLong(column) != 0) {
                                    f++;
                                }
                                free = Math.max(free, f);
                                solutionMatrix[f][lead] = (fractionMatrix[row][column]).negate();
                                // Variable indices are stored as whole fractions column/1.
                                solutionMatrix[f][fractionMatrix.length] = new Fraction(column, 1);
                            }
                        }
                    }
                }

                for (int column = 0; column < fractionMatrix.length; column++) {
                    int h = 0;
                    for (int row = 0; row < fractionMatrix.length; row++) {
                        if (fractionMatrix[row][column].compareToLong(0) != 0) h += 1;
                    }
                    if (h == 0) {
                        h = 0;
                        for (int f = 0; f < solutionMatrix.length; f++) {
                            if (solutionMatrix[f][fractionMatrix.length] != null && solutionMatrix[f][fractionMatrix.length].compareToLong(0) == 0 && h == 0) {
                                // Same first-row-tagged-0 rule as in solutionFloat.
                                solutionMatrix[f][fractionMatrix.length] = new Fraction(column, 1);
                                h += 1;
                            }
                        }
                    }
                }
                return solutionMatrix;
            }
        }
    }


    public static void setFloatMatrix(float[][] newFloatMatrix) {
        floatMatrix = newFloatMatrix;
    }

    public static void setFractionMatrix(Fraction[][] newFractionMatrix) {
        fractionMatrix = newFractionMatrix;
    }

    /**
     * Finds pivot elements in matrix columns,
     * from bottom to top of the column iteratively.
     *
     * @param column   The column under investigation.
     * @param emptyRow The number of empty rows for the current column.
     * @return True if there is a pivot element, False otherwise.
     */
    public static Boolean pivotFloat(int column, int emptyRow) {

        // initialize temporary array
        float[] tmpFloatColumn = new float[floatMatrix.length + 1];
        // index for elements in parsed rows
        int j;
        // row that receives the pivot element
        int startRow = column - emptyRow;
        // set end row to bottom of column
        int endRow = floatMatrix.length - 1;
        // assume that the column has no non-zero element
        Boolean nonZeroFound = false;
        // get biggest pivot element index
        int biggestPivotElemIdx = startRow;
        // Partial pivoting searches only rows from startRow downward; rows above it already hold
        // pivots. Scanning bottom-up with >= lets ties go to the uppermost row.
        float highest = 0;
        for (int row = endRow; row >= startRow; row -= 1) {
            float element = floatMatrix[row][column];
            if (element != 0) {
                if (Math.abs(element) >= Math.abs(highest)) {
                    highest = floatMatrix[row][column];
                    biggestPivotElemIdx = row;
                }
                // control for empty columns
                nonZeroFound = true;
            }
        }
        // swap the pivot row into place
        if (nonZeroFound) {
            // Swaps whole rows, including the right-hand side. When the pivot is already at
            // startRow, the swap has no effect.
            for (j = 0; j < floatMatrix.length + 1; j++) {
                tmpFloatColumn[j] = floatMatrix[startRow][j];
                floatMatrix[startRow][j] = floatMatrix[biggestPivotElemIdx][j];
                floatMatrix[biggestPivotElemIdx][j] = tmpFloatColumn[j];
            }
        }
        // False means the column has no non-zero entry at or below startRow, and the caller then
        // increments emptyRow.
        return nonZeroFound;

    }

    /**
     * Finds pivot elements in matrix columns,
     * from bottom to top of the column iteratively.
     *
     * @param column   The column under investigation.
     * @param emptyRow The number of empty rows for the current column.
     * @return True if there is a pivot element, False otherwise.
     */
    public static Boolean pivotFraction(int column, int emptyRow) {
        // Holds one element at a time during the row swap.
        Fraction[] tmpFractionColumn = new Fraction[fractionMatrix.length + 1];
        int j;
        int startRow = column - emptyRow;
        int endRow = fractionMatrix.length - 1;
        Boolean nonZeroFound = false;
        int biggestPivotElemIdx = startRow;
        Fraction highest = new Fraction(0, 1);
        for (int row = endRow; row >= startRow; row -= 1) {
            if (fractionMatrix[row][column].compareToLong(0) != 0) {
                // Magnitude is compared through doubleValue, but the exact Fraction rows are what
                // get swapped.
                if (Math.abs(fractionMatrix[row][column].doubleValue()) >= Math.abs(highest.doubleValue())) {
                    highest = fractionMatrix[row][column];
                    biggestPivotElemIdx = row;
                }
                nonZeroFound = true;
            }
        }
        if (nonZeroFound) {
            for (j = 0; j < fractionMatrix.length + 1; j++) {
                tmpFractionColumn[j] = fractionMatrix[startRow][j];
                fractionMatrix[startRow][j] = fractionMatrix[biggestPivotElemIdx][j];
                fractionMatrix[biggestPivotElemIdx][j] = tmpFractionColumn[j];
            }
        }
        return nonZeroFound;
    }
}
