/*
 * Draws a crossover probability for a parameter chain and writes it onto the GPParams.
 */
package ac.essex.gp.nodes.meta;

import ac.essex.gp.params.GPParams;

/**
 * Sets the crossover probability: 0 to 1.
 */
public class CrossoverProbability extends MetaNode {

    protected double drawValue() {
        // Math.random gives 0 up to, but not including, 1.
        return Math.random();
    }

    protected void set(GPParams params) {
        params.setCrossoverProbability(value);
    }
}
