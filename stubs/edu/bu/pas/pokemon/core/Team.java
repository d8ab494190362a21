// A plain stand-in for the battle engine: only what the agents read.
package edu.bu.pas.pokemon.core;

/**
 * A team's slots, any of which may be empty (null), and which of them is active.
 */
public class Team
{

    private final int       activeIdx;
    private final Pokemon[] slots;
    private final TeamView  view;

    public Team(final int activeIdx, final Pokemon... slots)
    {
        this.activeIdx = activeIdx;
        this.slots = slots;
        this.view = new TeamView();
    }

    public TeamView getView() { return this.view; }

    /**
     * What an agent sees of a team.
     */
    public class TeamView
    {
        public int size()                { return Team.this.slots.length; }
        public int getActivePokemonIdx() { return Team.this.activeIdx; }

        public Pokemon.PokemonView getActivePokemonView() { return this.getPokemonView(this.getActivePokemonIdx()); }

        public Pokemon.PokemonView getPokemonView(final int i)
        {
            return Team.this.slots[i] == null ? null : Team.this.slots[i].getView();
        }
    }

}
