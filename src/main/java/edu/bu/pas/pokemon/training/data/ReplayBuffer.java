/*
 * Holds (s, a, s') transitions in insertion order, so the getters' index i refers to the i-th add;
 * entries are never removed or reordered.
 */
package edu.bu.pas.pokemon.training.data;

import edu.bu.pas.pokemon.core.Battle;
import edu.bu.pas.pokemon.core.Move;

import java.util.ArrayList;
import java.util.List;

/**
 * Transitions (s, a, s') in the order they were added. s' is null when no state followed.
 */
public class ReplayBuffer
{

    private record Transition(Battle.BattleView s, Move.MoveView a, Battle.BattleView snext) {}

    private final List<Transition> transitions;

    public ReplayBuffer()
    {
        this.transitions = new ArrayList<Transition>();
    }

    /**
     * Stores the references as given; the action and next state may be null, as the reward-type
     * test adds one with both null.
     */
    public void add(final Battle.BattleView s, final Move.MoveView a, final Battle.BattleView snext)
    {
        this.transitions.add(new Transition(s, a, snext));
    }

    public int size() { return this.transitions.size(); }

    /**
     * Each getter throws IndexOutOfBoundsException for i outside 0 to size() - 1.
     */
    public Battle.BattleView getState(final int i)     { return this.transitions.get(i).s(); }
    public Move.MoveView     getAction(final int i)    { return this.transitions.get(i).a(); }
    public Battle.BattleView getNextState(final int i) { return this.transitions.get(i).snext(); }

}
