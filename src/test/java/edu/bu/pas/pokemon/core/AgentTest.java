/*
 * Checks that a second registerTeamIdx call leaves the first index, 1, in place, and that index 1
 * maps the agent's own view to team 2 and its opponent's to team 1, compared by identity.
 */
package edu.bu.pas.pokemon.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import edu.bu.pas.pokemon.example.ExampleAgent;

import org.junit.Test;

public class AgentTest
{

    @Test
    public void firstRegistrationSticksAndTheTeamViewsFollowIt()
    {
        Battle.BattleView battleView = ExampleAgent.makeBattle().getView();
        Agent agent = new ExampleAgent();
        agent.registerTeamIdx(1);
        agent.registerTeamIdx(0);
        assertEquals(1, agent.getMyTeamIdx());
        assertSame(battleView.getTeam2View(), agent.getMyTeamView(battleView));
        assertSame(battleView.getTeam1View(), agent.getOpponentTeamView(battleView));
    }

}
