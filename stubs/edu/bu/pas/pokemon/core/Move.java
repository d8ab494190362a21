// A plain stand-in for the battle engine: only what the agents read.
package edu.bu.pas.pokemon.core;

/**
 * A move with a name and a power.
 */
public class Move
{

    private final String   name;
    private final int      power;
    private final MoveView view;

    public Move(final String name, final int power)
    {
        this.name = name;
        this.power = power;
        this.view = new MoveView();
    }

    public MoveView getView() { return this.view; }

    /**
     * What an agent sees of a move.
     */
    public class MoveView
    {
        public String getName() { return Move.this.name; }
        public int    getPower() { return Move.this.power; }
    }

}
