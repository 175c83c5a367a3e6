package ac.essex.gp.nodes.meta;

import ac.essex.gp.params.GPParams;

/**
 * Sets the share of the population bred each generation: 1 to 100 percent.
 */
public class BreedSizePercentage extends MetaNode {

    protected double drawValue() {
        return 1 + (int) (Math.random() * 100);
    }

    protected void set(GPParams params) {
        params.setBreedSizePercentage(value);
    }
}
