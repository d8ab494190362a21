/*
 * Turns a battle state and a candidate move into a feature Matrix, the input that NeuralQAgent's
 * model consumes.
 */
package edu.bu.pas.pokemon.agents.senses;

import edu.bu.pas.pokemon.core.Battle;
import edu.bu.pas.pokemon.core.Move;
import edu.bu.pas.pokemon.linalg.Matrix;

public abstract class SensorArray
{

    public static class ExtraParams
    {}

    public abstract Matrix getSensorValues(final Battle.BattleView battle, final Move.MoveView move);
   
}
