package ac.essex.gp.nodes.meta;

import ac.essex.gp.params.GPParams;

/**
 * Sets the probability that an ERC gets a new value: 0 to 1.
 */
public class ERCMutateProbability extends MetaNode {

    protected double drawValue() {
        return Math.random();
    }

    protected void set(GPParams params) {
        params.setERCmutateProbability(value);
    }
}
