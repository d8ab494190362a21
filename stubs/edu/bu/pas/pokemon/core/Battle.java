// A plain stand-in for the battle engine: only what the agents read.
package edu.bu.pas.pokemon.core;

import java.util.stream.IntStream;

/**
 * A battle between two teams.
 */
public class Battle
{

    private final Team       team1;
    private final Team       team2;
    private final BattleView view;

    public Battle(final Team team1, final Team team2)
    {
        this.team1 = team1;
        this.team2 = team2;
        this.view = new BattleView();
    }

    public BattleView getView() { return this.view; }

    /**
     * What an agent sees of a battle.
     */
    public class BattleView
    {
        public Team.TeamView getTeam1View() { return Battle.this.team1.getView(); }
        public Team.TeamView getTeam2View() { return Battle.this.team2.getView(); }

        /**
         * The battle is over once either team has no pokemon standing.
         */
        public boolean isOver()
        {
            return !this.hasStanding(this.getTeam1View()) || !this.hasStanding(this.getTeam2View());
        }

        private boolean hasStanding(final Team.TeamView teamView)
        {
            return IntStream.range(0, teamView.size()).mapToObj(teamView::getPokemonView)
                .anyMatch(pokemonView -> pokemonView != null && !pokemonView.hasFainted());
        }
    }

}
