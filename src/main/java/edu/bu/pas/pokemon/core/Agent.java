package edu.bu.pas.pokemon.core;

import net.sourceforge.argparse4j.inf.Namespace;

/**
 * All agents (be them bots, baselines, or human players) who play pokemon must extend this class.
 */
public abstract class Agent
{

    /**
     * A value of -1 means no team has been registered yet.
     */
    private int myTeamIdx;

    public Agent() { this.myTeamIdx = -1; }

    public final int getMyTeamIdx() { return this.myTeamIdx; }
    private void setMyTeamIdx(int i) { this.myTeamIdx = i; }

    public void registerTeamIdx(final int i)
    {
        // Only the first registration takes effect; later calls are ignored.
        if(this.getMyTeamIdx() == -1)
        {
            this.setMyTeamIdx(i);
        }
    }

    public Team.TeamView getMyTeamView(final Battle.BattleView battleView)
    {
        // Index 0 maps to team 1. Any other value, including the unregistered -1, maps to team 2.
        return this.getMyTeamIdx() == 0 ? battleView.getTeam1View() : battleView.getTeam2View();
    }

    public Team.TeamView getOpponentTeamView(final Battle.BattleView battleView)
    {
        return this.getMyTeamIdx() == 0 ? battleView.getTeam2View() : battleView.getTeam1View();    
    }

    public void initialize(final Namespace namespace)
    {
        // run any init steps that need the command line arguments
    }

    public abstract Integer   chooseNextPokemon(final Battle.BattleView battleView);
    public abstract Move.MoveView    getMove(final Battle.BattleView battleView);
    public abstract void      afterGameEnds(final Battle.BattleView battleView);

}
