/*
 * Checks that getBounds puts the lower bound first, and that setTeamIdx(1) scores from team 2's
 * side: team 1 has one fainted and team 2 two, giving 1 - 2 = -1.
 */
package edu.bu.pas.pokemon.agents.rewards;

import static org.junit.Assert.assertEquals;

import edu.bu.pas.pokemon.example.ExampleAgent;
import edu.bu.pas.pokemon.utils.Pair;

import org.junit.Test;

public class RewardFunctionTest
{

    @Test
    public void boundsAreLowerThenUpperAndTheTeamIdxPicksTheSide()
    {
        RewardFunction rewardFunction = new ExampleAgent.FaintRewardFunction();
        Pair<Double, Double> bounds = rewardFunction.getBounds();
        assertEquals(-6.0, bounds.getFirst(), 0.0);
        assertEquals(6.0, bounds.getSecond(), 0.0);
        rewardFunction.setTeamIdx(1);
        assertEquals(-1.0, rewardFunction.getStateReward(ExampleAgent.makeBattle().getView()), 0.0);
    }

}
