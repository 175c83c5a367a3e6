/*
 * Meta node that draws a whole-number population size and passes it to GPParams.
 */
package ac.essex.gp.nodes.meta;

import ac.essex.gp.params.GPParams;

/**
 * Sets the population size: 10 to 200.
 */
public class PopulationSize extends MetaNode {

    protected double drawValue() {
        // (int) truncates Math.random() * 191 to 0..190, so results run from 10 to 200.
        return 10 + (int) (Math.random() * 191);
    }

    protected void set(GPParams params) {
        params.setPopulationSize((int) value);
    }
}
