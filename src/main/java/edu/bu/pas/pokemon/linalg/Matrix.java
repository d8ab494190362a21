package edu.bu.pas.pokemon.linalg;

/**
 * A dense matrix of doubles, stored row by row.
 */
public class Matrix
{

    private final double[][] data;

    private Matrix(final int rows, final int cols)
    {
        this.data = new double[rows][cols];
    }

    /**
     * Returns a rows x cols matrix filled with 0.0.
     */
    public static Matrix zeros(final int rows, final int cols)
    {
        return new Matrix(rows, cols);
    }

    public int getRows() { return this.data.length; }
    public int getCols() { return this.data[0].length; }

    public double get(final int r, final int c) { return this.data[r][c]; }
    public void set(final int r, final int c, final double value) { this.data[r][c] = value; }

    /**
     * Returns the single value of a 1x1 matrix.
     */
    public double item() { return this.get(0, 0); }

}
