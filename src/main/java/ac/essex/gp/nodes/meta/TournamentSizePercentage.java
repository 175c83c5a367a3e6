package ac.essex.gp.nodes.meta;

import ac.essex.gp.params.GPParams;

/**
 * Sets the tournament size as a share of the population: 1 to 100 percent.
 */
public class TournamentSizePercentage extends MetaNode {

    protected double drawValue() {
        return 1 + (int) (Math.random() * 100);
    }

    protected void set(GPParams params) {
        params.setTournamentSizePercentage(value);
    }
}
