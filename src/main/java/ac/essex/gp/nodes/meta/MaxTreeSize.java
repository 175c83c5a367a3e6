package ac.essex.gp.nodes.meta;

import ac.essex.gp.params.GPParams;

/**
 * Sets the largest tree size: 5 to 50 nodes.
 */
public class MaxTreeSize extends MetaNode {

    protected double drawValue() {
        return 5 + (int) (Math.random() * 46);
    }

    protected void set(GPParams params) {
        params.setMaxTreeSize((int) value);
    }
}
