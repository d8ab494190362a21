/*
 * Holds two values in final fields, such as a reward function's lower and upper bounds.
 */
package edu.bu.pas.pokemon.utils;

/**
 * Two values held together, first and second.
 */
public class Pair<A, B>
{

    private final A first;
    private final B second;

    public Pair(final A first, final B second)
    {
        this.first = first;
        this.second = second;
    }

    public A getFirst()  { return this.first; }
    public B getSecond() { return this.second; }

}
