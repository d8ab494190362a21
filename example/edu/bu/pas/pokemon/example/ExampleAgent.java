package edu.bu.pas.pokemon.example;

import edu.bu.pas.pokemon.agents.NeuralQAgent;
import edu.bu.pas.pokemon.agents.rewards.RewardFunction;
import edu.bu.pas.pokemon.agents.senses.SensorArray;
import edu.bu.pas.pokemon.core.Battle;
import edu.bu.pas.pokemon.core.Move;
import edu.bu.pas.pokemon.core.Pokemon;
import edu.bu.pas.pokemon.core.Team;
import edu.bu.pas.pokemon.linalg.Matrix;
import edu.bu.pas.pokemon.nn.Model;
import edu.bu.pas.pokemon.training.data.ReplayBuffer;
import edu.bu.pas.pokemon.utils.Pair;

import java.util.stream.IntStream;

import net.sourceforge.argparse4j.ArgumentParsers;
import net.sourceforge.argparse4j.inf.ArgumentParser;
import net.sourceforge.argparse4j.inf.Namespace;

/**
 * The example's agent: a one-input model scores each move from its power. main does the battle
 * engine's part for one turn.
 */
public class ExampleAgent
    extends NeuralQAgent
{

    /**
     * Scores a state from getTeamIdx()'s side: the opponent's fainted pokemon less its own, so
     * within plus or minus six, the most pokemon a team holds.
     */
    public static class FaintRewardFunction
        extends RewardFunction
    {
        public FaintRewardFunction() { super(RewardType.STATE); }

        @Override
        public double getLowerBound() { return -6.0; }
        @Override
        public double getUpperBound() { return 6.0; }

        @Override
        public double getStateReward(final Battle.BattleView s)
        {
            double reward = this.countFainted(s.getTeam2View()) - this.countFainted(s.getTeam1View());
            // index 0 plays team 1, as in Agent.getMyTeamView
            return this.getTeamIdx() == 0 ? reward : -reward;
        }

        @Override
        public double getStateActionReward(final Battle.BattleView s, final Move.MoveView a) { return this.getStateReward(s); }
        @Override
        public double getStateActionStateReward(final Battle.BattleView s, final Move.MoveView a, final Battle.BattleView snext) { return this.getStateReward(s); }

        private long countFainted(final Team.TeamView teamView)
        {
            return IntStream.range(0, teamView.size()).mapToObj(teamView::getPokemonView)
                .filter(pokemonView -> pokemonView != null && pokemonView.hasFainted()).count();
        }
    }

    /**
     * The sensor array reads one input, the move's power, as a 1x1 matrix.
     */
    public ExampleAgent()
    {
        super();
        this.setSensorArray(new SensorArray()
        {
            @Override
            public Matrix getSensorValues(final Battle.BattleView battle, final Move.MoveView move)
            {
                Matrix x = Matrix.zeros(1, 1);
                x.set(0, 0, move.getPower());
                return x;
            }
        });
    }

    @Override
    public Model initModel() { return new Model(1, 1); }

    /**
     * Sends in the first slot that holds a pokemon still standing.
     */
    @Override
    public Integer chooseNextPokemon(final Battle.BattleView battleView)
    {
        Team.TeamView myTeamView = this.getMyTeamView(battleView);
        return IntStream.range(0, myTeamView.size()).boxed()
            .filter(i -> myTeamView.getPokemonView(i) != null && !myTeamView.getPokemonView(i).hasFainted())
            .findFirst().orElse(null);
    }

    @Override
    public Move.MoveView getMove(final Battle.BattleView battleView) { return this.argmax(battleView); }

    @Override
    public void afterGameEnds(final Battle.BattleView battleView) {}

    /**
     * Team 1 offers tackle, thunder and a switch to slot 1 (slot 2 is empty, slot 3 has fainted);
     * team 2 has two of its three pokemon fainted.
     */
    public static Battle makeBattle()
    {
        return new Battle(
            new Team(0, new Pokemon(100, new Move("tackle", 40), new Move("thunder", 110)),
                     new Pokemon(80, new Move("scratch", 40)), null, new Pokemon(0)),
            new Team(2, new Pokemon(0), new Pokemon(0), new Pokemon(90, new Move("bite", 60))));
    }

    public static void main(final String[] args)
    {
        ArgumentParser parser = ArgumentParsers.newFor("example").build();
        parser.addArgument("--inFile").setDefault("").help("model parameters: W row by row, then b");
        Namespace namespace = parser.parseArgsOrFail(args);

        ExampleAgent agent = new ExampleAgent();
        agent.registerTeamIdx(0);
        agent.initialize(namespace);

        Battle.BattleView battleView = makeBattle().getView();
        for(Move.MoveView moveView : agent.getPotentialMoves(battleView))
        {
            System.out.println(moveView.getName() + ": Q = " + agent.eval(battleView, moveView));
        }
        Move.MoveView chosen = agent.getMove(battleView);
        System.out.println("chosen: " + chosen.getName());

        ReplayBuffer buffer = new ReplayBuffer();
        buffer.add(battleView, chosen, battleView);
        buffer.add(battleView, chosen, null);
        RewardFunction rewardFunction = new FaintRewardFunction();
        Matrix targets = agent.makeGroundTruth(buffer, 0.9, rewardFunction);
        System.out.println("targets: " + targets.get(0, 0) + ", " + targets.get(1, 0));
        Pair<Double, Double> bounds = rewardFunction.getBounds();
        System.out.println("reward bounds: " + bounds.getFirst() + " to " + bounds.getSecond());
    }

}
