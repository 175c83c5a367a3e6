package ac.essex.gp.nodes.meta;

import ac.essex.gp.params.GPParams;

/**
 * Sets the probability that an ERC's value is jittered: 0 to 1.
 */
public class ERCJitterProbability extends MetaNode {

    protected double drawValue() {
        return Math.random();
    }

    protected void set(GPParams params) {
        params.setERCjitterProbability(value);
    }
}
