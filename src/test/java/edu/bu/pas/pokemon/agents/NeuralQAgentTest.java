/*
 * Exercises the Q-learning agent through ExampleAgent, with parameters loaded from
 * example/params.txt before each test, covering the moves offered, how eval and argmax read the
 * model, and how makeGroundTruth turns each buffer transition into a target.
 */
package edu.bu.pas.pokemon.agents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import edu.bu.pas.pokemon.agents.rewards.RewardFunction;
import edu.bu.pas.pokemon.agents.senses.SensorArray;
import edu.bu.pas.pokemon.core.Battle;
import edu.bu.pas.pokemon.core.Move;
import edu.bu.pas.pokemon.core.Pokemon;
import edu.bu.pas.pokemon.core.Team;
import edu.bu.pas.pokemon.example.ExampleAgent;
import edu.bu.pas.pokemon.linalg.Matrix;
import edu.bu.pas.pokemon.training.data.ReplayBuffer;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.sourceforge.argparse4j.inf.Namespace;

import org.junit.Before;
import org.junit.Test;

public class NeuralQAgentTest
{

    private ExampleAgent      agent;
    private Battle.BattleView battleView;
    private Move.MoveView     thunder;

    /** example/params.txt gives Q = 0.01 * power + 0.5. */
    @Before
    public void setUp()
    {
        this.agent = new ExampleAgent();
        this.agent.registerTeamIdx(0);
        this.agent.initialize(new Namespace(Map.of("inFile", "example/params.txt")));
        this.battleView = ExampleAgent.makeBattle().getView();
        // thunder is the second offered move; with power 110 its Q is 0.01 * 110 + 0.5 = 1.6, the
        // highest next to tackle's 0.9 and the switch's 0.5.
        this.thunder = this.agent.getPotentialMoves(this.battleView).get(1);
    }

    private List<String> names(final Battle battle)
    {
        return this.agent.getPotentialMoves(battle.getView()).stream().map(Move.MoveView::getName).collect(Collectors.toList());
    }

    @Test
    public void potentialMovesAreTheActiveMovesPlusSwitchesToLivingSlots()
    {
        // Slot 0 is active and offers both its moves; slot 1 is the only switch, as slot 2 is
        // empty and slot 3 has fainted.
        assertEquals(List.of("tackle", "thunder", "switch to slot 1"), this.names(ExampleAgent.makeBattle()));
        Team faintedActive = new Team(0, new Pokemon(0, new Move("tackle", 40)), new Pokemon(50));
        // A fainted active pokemon offers none of its moves, only switches to living slots.
        assertEquals(List.of("switch to slot 1"), this.names(new Battle(faintedActive, new Team(0, new Pokemon(9)))));
        // The opponent's only pokemon has fainted, so the battle is over: nothing is offered and
        // argmax returns null.
        Battle over = new Battle(faintedActive, new Team(0, new Pokemon(0)));
        assertEquals(List.of(), this.names(over));
        assertNull(this.agent.argmax(over.getView()));
    }

    @Test
    public void withoutInFileTheModelStartsAtZeroAndArgmaxKeepsTheFirstMove()
    {
        // Re-initializing without inFile, then with an empty one, resets every parameter to 0.0.
        this.agent.initialize(new Namespace(Map.of()));
        this.agent.initialize(new Namespace(Map.of("inFile", new String(""))));
        assertEquals(0.0, this.agent.eval(this.battleView, this.thunder), 0.0);
        // All moves then tie at 0.0, and argmax keeps tackle, the first offered.
        assertEquals("tackle", this.agent.argmax(this.battleView).getName());
    }

    @Test
    public void qFollowsTheLoadedParametersAndArgmaxTakesTheHighest()
    {
        assertEquals(1.6, this.agent.eval(this.battleView, this.thunder), 1e-9);
        assertEquals(this.thunder, this.agent.argmax(this.battleView));
        // A sensor array that throws makes eval return 0.0 instead of passing the exception on.
        this.agent.setSensorArray(new SensorArray()
        {
            public Matrix getSensorValues(final Battle.BattleView battle, final Move.MoveView move)
            {
                throw new IllegalStateException();
            }
        });
        assertEquals(0.0, this.agent.eval(this.battleView, this.thunder), 0.0);
    }

    @Test
    public void groundTruthAddsTheDiscountedBestNextQOnlyForALiveNextState()
    {
        ReplayBuffer buffer = new ReplayBuffer();
        // The next state is the same live battle, so this target adds 0.5 times its best Q,
        // thunder's 1.6.
        buffer.add(this.battleView, this.thunder, this.battleView);
        // A null next state leaves the target at the reward alone.
        buffer.add(this.battleView, this.thunder, null);
        // Here the second team's only pokemon has fainted, so the next state is over and the
        // target is the reward alone.
        buffer.add(this.battleView, this.thunder, new Battle(new Team(0, new Pokemon(9)), new Team(0, new Pokemon(0))).getView());
        Matrix targets = this.agent.makeGroundTruth(buffer, 0.5, new ExampleAgent.FaintRewardFunction());
        // the reward is 2 - 1 fainted pokemon
        assertEquals(1.0 + 0.5 * 1.6, targets.get(0, 0), 1e-9);
        assertEquals(1.0, targets.get(1, 0), 0.0);
        assertEquals(1.0, targets.get(2, 0), 0.0);
    }

    @Test
    public void eachRewardTypeReachesItsOwnGetter()
    {
        ReplayBuffer buffer = new ReplayBuffer();
        // With no action and no next state each target is a reward alone, so its value shows which
        // getter ran.
        buffer.add(this.battleView, null, null);
        for(RewardFunction.RewardType type : RewardFunction.RewardType.values())
        {
            RewardFunction rewardFunction = new RewardFunction(type)
            {
                public double getLowerBound() { return 0.0; }
                public double getUpperBound() { return 0.0; }
                public double getStateReward(final Battle.BattleView s) { return 0.0; }
                public double getStateActionReward(final Battle.BattleView s, final Move.MoveView a) { return 1.0; }
                public double getStateActionStateReward(final Battle.BattleView s, final Move.MoveView a, final Battle.BattleView snext) { return 2.0; }
            };
            // The getters return 0, 1 and 2, so each type must reach the getter whose value
            // matches its ordinal.
            assertEquals(type.ordinal(), this.agent.makeGroundTruth(buffer, 0.5, rewardFunction).get(0, 0), 0.0);
        }
    }

}
