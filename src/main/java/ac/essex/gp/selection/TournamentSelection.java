package ac.essex.gp.selection;

import ac.essex.gp.individuals.Individual;
import ac.essex.gp.params.GPParams;

import java.util.Vector;

/**
 * Tournament selection: picks params.getTournamentSize() individuals at random (with
 * replacement) and returns the fittest of them, i.e. the one with the lowest Koza fitness.
 */
public class TournamentSelection {

    protected GPParams params;
    protected Vector<Individual> population;

    public TournamentSelection(GPParams params, Vector<Individual> population) {
        this.params = params;
        this.population = population;
    }

    public Individual select() {
        Individual best = null;
        for (int i = 0; i < params.getTournamentSize(); i++) {
            Individual ind = population.elementAt((int) (Math.random() * population.size()));
            if (best == null || ind.getKozaFitness() < best.getKozaFitness()) best = ind;
        }
        return best;
    }
}
