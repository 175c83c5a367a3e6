package ac.essex.gp.interfaces;

import ac.essex.gp.Evolve;
import ac.essex.gp.individuals.Individual;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.Problem;

/**
 * Receives the events of an evolution run from Evolve, and keeps the run's best individual,
 * whether it was ideal and how many individuals were evaluated.
 */
public abstract class GPActionListener {

    protected Individual bestIndividual;
    protected boolean isIdeal;
    protected int totalIndividualsEvaluated;

    public void setBestIndividual(Individual ind) {
        bestIndividual = ind;
    }

    public Individual getBestIndividual() {
        return bestIndividual;
    }

    public void setIdeal(boolean ideal) {
        isIdeal = ideal;
    }

    public boolean bestIndividualWasIdeal() {
        return isIdeal;
    }

    public void incrementIndividualEvaluations() {
        totalIndividualsEvaluated++;
    }

    public int getTotalIndividualsEvaluated() {
        return totalIndividualsEvaluated;
    }

    public abstract void onStartEvolution(Evolve e, Problem p);

    public abstract void onGenerationStart(int generation);

    public abstract void onGenerationEnd(int generation);

    /** A problem found an individual worth showing (e.g. a new strong classifier). **/
    public abstract void onGoodIndividual(Individual ind);

    /** The run ended: an ideal individual was found or the last generation was reached. **/
    public abstract void onEndEvolution(int generation, GPParams params);

    /** The run was stopped (by request or by the time limit). **/
    public abstract void onStopped();

    public abstract void fatal(String message);

    public abstract void message(String message);
}
