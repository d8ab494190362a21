/*
 * Scores each legal move in a battle with a neural network and builds regression targets for
 * training that network. A subclass supplies the network through initModel and the feature encoder
 * through setSensorArray. initialize must run before eval, because it installs the model and can
 * also load weights from the inFile argument. getPotentialMoves lists the active Pokémon's moves
 * plus legal switches, and argmax scores each one through eval. makeGroundTruth adds each replay
 * entry's reward to the discounted value of the best next move, filling one target per entry.
 */
package edu.bu.pas.pokemon.agents;

import edu.bu.pas.pokemon.agents.rewards.RewardFunction;
import edu.bu.pas.pokemon.agents.senses.SensorArray;
import edu.bu.pas.pokemon.core.Agent;
import edu.bu.pas.pokemon.core.Battle;
import edu.bu.pas.pokemon.core.Move;
import edu.bu.pas.pokemon.core.Pokemon;
import edu.bu.pas.pokemon.core.SwitchMove;
import edu.bu.pas.pokemon.core.Team;
import edu.bu.pas.pokemon.linalg.Matrix;
import edu.bu.pas.pokemon.nn.Model;
import edu.bu.pas.pokemon.training.data.ReplayBuffer;

import java.util.LinkedList;
import java.util.List;

import net.sourceforge.argparse4j.inf.Namespace;

public abstract class NeuralQAgent
    extends Agent
{

    /**
     * Both start null, so until initialize and a subclass set them, eval's call fails inside its
     * try and yields 0.0.
     */
    private Model           model;
    private SensorArray     sensorArray;

    public NeuralQAgent()
    {
        super();
        this.model = null;
        this.sensorArray = null;
    }

    public final Model       getModel()       { return this.model; }
    public final SensorArray getSensorArray() { return this.sensorArray; }

    protected void setSensorArray(final SensorArray sensorArray)
    {
        this.sensorArray = sensorArray;
    }

    protected void setModel(final Model model)
    {
        this.model = model;
    }

    public List<Move.MoveView> getPotentialMoves(final Battle.BattleView battleView)
    {
        // pick between choosing a move or switching out this pokemon
        List<Move.MoveView> potentialMoves = new LinkedList<Move.MoveView>();

        // A finished battle yields an empty list, so argmax then returns null.
        if(!battleView.isOver())
        {
            Team.TeamView myTeamView = this.getMyTeamView(battleView);
            Pokemon.PokemonView activePokemonView = myTeamView.getActivePokemonView();
            // A fainted active Pokémon adds no moves, which leaves only switches. For example,
            // with slots 0 (active, fainted), 1 (fainted) and 2 (alive), the list holds just a
            // switch to slot 2.
            if(!activePokemonView.hasFainted())
            {
                potentialMoves.addAll(activePokemonView.getAvailableMoves());
            }
        
            // Each other slot that is non-null and not fainted adds a SwitchMove to that index.
            for(int i = 0; i < myTeamView.size(); ++i)
            {
                if(i == myTeamView.getActivePokemonIdx())
                {
                    continue;
                }
                Pokemon.PokemonView pokemonView = myTeamView.getPokemonView(i);
                if(pokemonView == null)
                {
                    continue;
                }
                if(pokemonView.hasFainted())
                {
                    continue;
                }
                potentialMoves.add(new SwitchMove(i).getView());
            }
        }

        return potentialMoves;
    }

    @Override
    public void initialize(final Namespace namespace)
    {
        this.setModel(this.initModel());
        // Without a file, the freshly built model keeps its initial parameters. Any load failure
        // ends the process with status -1.
        if(namespace.get("inFile") != null && !namespace.get("inFile").equals(""))
        {
            // load a set of params from an outside source
            try
            {
                this.getModel().load(namespace.get("inFile"));
            } catch(Exception e)
            {
                System.err.println("[ERROR] NeuralQAgent.initialize: error when loading params from file=" + namespace.get("inFile"));
                e.printStackTrace();
                System.exit(-1);
            }
        }
    }

    public abstract Model initModel();


    public double eval(final Battle.BattleView battleView, final Move.MoveView moveView)
    {
        double q = 0.0;
        try
        {
            // The sensor values for this state and move feed one forward pass, and item() reads
            // the result as a scalar. Any exception is printed and the score stays 0.0.
            q = this.getModel().forward(this.getModelInput(battleView, moveView)).item();
        } catch(Exception e)
        {
            e.printStackTrace();
        }
        return q;
    }

    public Matrix getModelInput(final Battle.BattleView battleView, final Move.MoveView moveView)
    {
        return this.getSensorArray().getSensorValues(battleView, moveView);
    }

    public Move.MoveView argmax(final Battle.BattleView battleView)
    {
        Move.MoveView bestMoveView = null;
        double bestQ = Double.NEGATIVE_INFINITY;

        for(Move.MoveView moveView : this.getPotentialMoves(battleView))
        {
            double curQ = this.eval(battleView, moveView);
            // The null check keeps the first move even when its score is negative infinity or NaN,
            // so a non-empty list never yields null. On ties, the earlier move wins.
            if(curQ > bestQ || bestMoveView == null)
            {
                bestQ = curQ;
                bestMoveView = moveView;
            }
        }

        return bestMoveView;
    }

    public void train()
    {
        // turn "training mode" on
    }

    public void eval()
    {
        // turn "training mode" off
    }

    // make ground truth values 
    public Matrix makeGroundTruth(final ReplayBuffer buffer,
                                 final double discount,
                                 final RewardFunction rewardFunction)
    {
        // This is set before any reward call and reads getMyTeamIdx, which is still -1 if
        // registerTeamIdx has not run.
        rewardFunction.setTeamIdx(this.getMyTeamIdx()); // set reward function's team index correctly
        // The result has one row per buffer entry and a single column, filled in buffer order.
        Matrix gt = Matrix.zeros(buffer.size(), 1);
        try
        {
            for(int i = 0; i < buffer.size(); ++i)
            {
                double reward = 0.0;
                Battle.BattleView s = buffer.getState(i);
                Move.MoveView a = buffer.getAction(i);
                Battle.BattleView snext = buffer.getNextState(i);

                // The reward type decides which of the three reward methods is called. An unknown
                // type exits with status 1.
                switch(rewardFunction.getType())
                {
                    case STATE:
                        reward = rewardFunction.getStateReward(s);
                        break;
                    case STATE_ACTION:
                        reward = rewardFunction.getStateActionReward(s, a);
                        break;
                    case STATE_ACTION_STATE:
                        reward = rewardFunction.getStateActionStateReward(s, a, snext);
                        break;
                    default:
                        System.err.println("[ERROR] ReplayBuffer.toDataset: unknown reward function type=" + rewardFunction.getType());
                        System.exit(1);
                }
                // get the next state and add in its value
                if(snext != null)
                {
                    // A missing or finished next state adds nothing, so the target is the reward
                    // alone. Otherwise the target is reward + discount × the best next Q; for
                    // example, reward 1.0, discount 0.9 and best next Q 2.0 give 2.8.
                    if(!snext.isOver())
                    {
                        reward += discount*this.eval(snext, this.argmax(snext));
                    }
                }
                gt.set(i, 0, reward);
            }
        } catch(Exception e)
        {
            // Any exception while building targets ends the process with status -1.
            e.printStackTrace();
            System.exit(-1);
        }
        return gt;
    }


}
