// A plain stand-in for the battle engine: only what the agents read.
package edu.bu.pas.pokemon.core;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A pokemon: its hit points and its moves.
 */
public class Pokemon
{

    private final int         hp;
    private final Move[]      moves;
    private final PokemonView view;

    public Pokemon(final int hp, final Move... moves)
    {
        this.hp = hp;
        this.moves = moves;
        this.view = new PokemonView();
    }

    public PokemonView getView() { return this.view; }

    /**
     * What an agent sees of a pokemon.
     */
    public class PokemonView
    {
        public boolean hasFainted() { return Pokemon.this.hp <= 0; }

        public List<Move.MoveView> getAvailableMoves()
        {
            return Arrays.stream(Pokemon.this.moves).map(Move::getView).collect(Collectors.toList());
        }
    }

}
