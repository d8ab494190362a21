/*
 * Defines the reward contract. Each subclass fixes at construction which of three signatures it
 * answers, and callers switch on getType to call the matching method. Subclasses also report lower
 * and upper reward bounds.
 */
package edu.bu.pas.pokemon.agents.rewards;

import edu.bu.pas.pokemon.core.Battle;
import edu.bu.pas.pokemon.core.Move;
import edu.bu.pas.pokemon.utils.Pair;

/*
An abstraction of the reward function: rewards may depend on s, (s,a), or (s,a,s').
*/
public abstract class RewardFunction
{

    public static enum RewardType
    {
        STATE,
        STATE_ACTION,
        STATE_ACTION_STATE;
    }

    private final RewardType type;
    /**
     * This stays null until setTeamIdx runs. NeuralQAgent.makeGroundTruth sets it before each
     * batch of reward calls.
     */
    private       Integer    teamIdx;

    public RewardFunction(final RewardType type)
    {
        this.type = type;
        this.teamIdx = null;        
    }

    public final RewardType getType() { return this.type; }
    public final Integer getTeamIdx() { return this.teamIdx; }

    public void setTeamIdx(final int teamIdx)
    {
        this.teamIdx = Integer.valueOf(teamIdx);
    }

    public abstract double getLowerBound();
    public abstract double getUpperBound();

    public abstract double getStateReward(final Battle.BattleView s);
    public abstract double getStateActionReward(final Battle.BattleView s, final Move.MoveView a);
    public abstract double getStateActionStateReward(final Battle.BattleView s, final Move.MoveView a, final Battle.BattleView snext);

    /**
     * Returns the subclass's bounds as a pair, with the lower bound first.
     */
    public Pair<Double, Double> getBounds()
    {
        return new Pair<Double, Double>(this.getLowerBound(), this.getUpperBound());
    }

}
