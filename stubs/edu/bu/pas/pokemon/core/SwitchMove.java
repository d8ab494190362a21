// A plain stand-in for the battle engine: only what the agents read.
package edu.bu.pas.pokemon.core;

/**
 * The move that switches the active pokemon out for the one in another team slot.
 */
public class SwitchMove
    extends Move
{

    public SwitchMove(final int slot)
    {
        super("switch to slot " + slot, 0);
    }

}
