package edu.bu.pas.pokemon.nn;

import edu.bu.pas.pokemon.linalg.Matrix;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * One dense layer: forward(X) = X*W + b, where each row of X is one input.
 */
public class Model
{

    /**
     * W's rows followed by one last row, b; every parameter starts at 0.0.
     */
    private final Matrix params;

    public Model(final int inputs, final int outputs)
    {
        this.params = Matrix.zeros(inputs + 1, outputs);
    }

    public Matrix forward(final Matrix x)
    {
        int inputs = this.params.getRows() - 1;
        Matrix y = Matrix.zeros(x.getRows(), this.params.getCols());
        for(int r = 0; r < x.getRows(); ++r)
        {
            for(int c = 0; c < this.params.getCols(); ++c)
            {
                double sum = this.params.get(inputs, c);
                for(int k = 0; k < inputs; ++k)
                {
                    sum += x.get(r, k) * this.params.get(k, c);
                }
                y.set(r, c, sum);
            }
        }
        return y;
    }

    /**
     * Reads W row by row and then b, as numbers separated by white space. Throws when the file
     * can't be read or doesn't hold exactly one number per parameter.
     */
    public void load(final String path) throws IOException
    {
        String[] tokens = Files.readString(Paths.get(path)).trim().split("\\s+");
        int cols = this.params.getCols();
        if(tokens.length != this.params.getRows() * cols)
        {
            throw new IOException(path + " holds " + tokens.length + " numbers, not one per parameter");
        }
        for(int k = 0; k < tokens.length; ++k)
        {
            this.params.set(k / cols, k % cols, Double.parseDouble(tokens[k]));
        }
    }

}
