/*
 * Checks that load throws when the file's number count doesn't fit the model.
 */
package edu.bu.pas.pokemon.nn;

import java.io.IOException;

import org.junit.Test;

public class ModelTest
{

    @Test(expected = IOException.class)
    public void loadThrowsOnAFileThatDoesNotFit() throws IOException
    {
        new Model(2, 1).load("example/params.txt");
    }

}
