/*
 * Evolves parameter settings for a wrapped problem and scores each individual by the effort that
 * problem's runs need under them. For every individual, evaluate builds a fresh GPParams, lets the
 * wrapped problem initialise and customise it, marks both steps done and caps generations at 10.
 * It then executes the tree with those parameters stored in the DataStack under "params". Finally
 * it performs five inner runs that share one console listener, adding up individuals evaluated
 * plus a penalty for each run that found no ideal individual.
 */
package ac.essex.gp.problems.misc;

import ac.essex.gp.Evolve;
import ac.essex.gp.individuals.Individual;
import ac.essex.gp.interfaces.console.ConsoleListener;
import ac.essex.gp.nodes.meta.BreedSizePercentage;
import ac.essex.gp.nodes.meta.CrossoverProbability;
import ac.essex.gp.nodes.meta.ERCJitterProbability;
import ac.essex.gp.nodes.meta.ERCMutateProbability;
import ac.essex.gp.nodes.meta.End;
import ac.essex.gp.nodes.meta.MaxTreeSize;
import ac.essex.gp.nodes.meta.PointMutationProbability;
import ac.essex.gp.nodes.meta.PopulationSize;
import ac.essex.gp.nodes.meta.TournamentSizePercentage;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.Problem;
import ac.essex.gp.util.DataStack;

public class MetaProblem extends Problem {

    /**
     * This object is shared by every evaluation, so its initialise and customiseParameters run
     * again for each individual.
     */
    Problem otherProblem;

    public String getName() {
        return "Meta GP Problem";
    }

    public MetaProblem(Problem otherProblem) {
        super(Problem.TYPE_STANDARD_GP);
        this.otherProblem = otherProblem;
    }

    public void initialise(Evolve e, GPParams params) {
        params.registerNode(new BreedSizePercentage());
        params.registerNode(new CrossoverProbability());
        params.registerNode(new ERCJitterProbability());
        params.registerNode(new ERCMutateProbability());
        params.registerNode(new PointMutationProbability());
        params.registerNode(new PopulationSize());
        params.registerNode(new TournamentSizePercentage());
        params.registerNode(new MaxTreeSize());

        params.registerNode(new End());

        params.setReturnType(1);
    }

    public void customiseParameters(GPParams params) {
        params.setMaxTreeSize(9);
        params.setPopulationSize(20);
        params.setEliteCount(1);
        params.setGenerations(100);
        params.setCrossoverProbability(0.0);

        params.setOptimisationEnabled(false);
    }

    public int getClassCount() {
        return 1;
    }

    public void evaluate(Individual ind, DataStack data, Evolve e) {
        
        GPParams otherParams = new GPParams();
        // The wrapped problem's initialise receives a null Evolve, so it must not use that
        // argument.
        otherProblem.initialise(null, otherParams);
        // Customised now, so the inner runs' Evolve does not customise over the tree's settings.
        otherProblem.customiseParameters(otherParams);
        otherParams.hasBeenInitialised = otherParams.hasBeenCustomised = true;
        // This is set after customisation so the 10-generation cap replaces whatever the wrapped
        // problem chose.
        otherParams.setGenerations(10);

        data.add("params", otherParams);
        ind.execute(data);
        ConsoleListener gpinterface = new ConsoleListener();

        double score = 0f;
        
        try {
            for (int i = 0; i < 5; i++) {
                Evolve gp = new Evolve(otherProblem, otherParams, gpinterface);
                gp.run();

                // For example, a run that evaluates 2000 individuals adds 2000 if it finds an
                // ideal individual and 2100 if not; lower totals are better.
                score += gpinterface.getTotalIndividualsEvaluated();
                if (!gpinterface.bestIndividualWasIdeal()) {
                    score += 100;
                }
            }
        }
        catch(Exception err) {
            // Any exception in the inner runs discards the partial sum and gives the worst
            // possible score.
            score = Double.MAX_VALUE;
        }
        
        ind.setKozaFitness(score);
    }
}
