package ac.essex.gp.problems.shape;

import ac.essex.gp.Evolve;
import ac.essex.gp.individuals.Individual;
import ac.essex.gp.individuals.SubGenerationalIndividual;
import ac.essex.gp.interfaces.graphical.GraphicalListener;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.util.DataStack;
import ac.essex.gp.util.DeepCopy;
import ac.essex.ooechs.imaging.commons.apps.jasmine.JasmineClass;
import ac.essex.ooechs.imaging.commons.apps.jasmine.JasmineProject;

import java.io.File;
import java.util.Vector;

/**
 * Sub-generational shape classification. Each individual is scored on the training shapes not
 * yet solved: its rule is the class it labels with no mistake that covers the most (weighted)
 * unsolved shapes. When the best individual of a generation covers any, a copy of it joins the
 * strong classifier as a member for that class and those shapes are solved. Evolution is ideal
 * once every training shape is solved.
 */
public class JasmineSubGenerationalProblem extends JasmineBasicShapeProblem {

    /** Ask Evolve for a fresh population each time a member joins. **/
    protected boolean freshPopulation;

    /** One weight per training shape, or null for a weight of 1 each. **/
    protected double[] weights;

    /** Which training shapes a member has solved. **/
    protected boolean[] solved;

    protected SubGenerationalIndividual strongClassifier;

    protected Evolve evolution;

    /**
     * Runs the project file named first on the command line, tested on the unseen project file
     * named second, if any.
     */
    public static void main(String[] args) throws Exception {
        JasmineProject project = JasmineProject.load(new File(args[0]));
        JasmineProject unseen = args.length > 1 ? JasmineProject.load(new File(args[1])) : null;
        Evolve e = new Evolve(new JasmineSubGenerationalProblem(project, unseen, true), new GraphicalListener());
        e.run();
    }

    public JasmineSubGenerationalProblem(JasmineProject project, JasmineProject unseen, boolean freshPopulation) {
        super(project, unseen);
        this.freshPopulation = freshPopulation;
    }

    public String getName() {
        return "Sub-Generational Shape Problem";
    }

    public int getClassCount() {
        return project.getShapeClasses().size();
    }

    /**
     * @param weights One weight per training shape, in training data order.
     */
    public void setWeights(double[] weights) {
        this.weights = weights;
    }

    public SubGenerationalIndividual getStrongClassifier() {
        return strongClassifier;
    }

    public void customiseParameters(GPParams params) {
    }

    /**
     * Starts a new, empty strong classifier with every training shape unsolved.
     */
    public void initialise(Evolve evolution, GPParams params) {
        this.evolution = evolution;
        solved = new boolean[trainingData.size()];
        strongClassifier = new SubGenerationalIndividual();
        strongClassifier.setKozaFitness(getUnsolvedWeight());
        strongClassifier.setMistakes(trainingData.size());
        JasmineDecisionTreeProblem.registerNodes(params, project);
    }

    public void evaluate(Individual ind, DataStack data, Evolve evolution) {
        boolean[] covered = new boolean[trainingData.size()];
        cover(ind, covered);
        int hits = 0, misses = 0;
        double fitness = 0;
        for (int i = 0; i < covered.length; i++) {
            if (covered[i]) {
                hits++;
            } else if (!solved[i]) {
                misses++;
                fitness += getWeight(i);
            }
        }
        ind.setKozaFitness(fitness);
        ind.setHits(hits);
        ind.setMistakes(misses);
    }

    /**
     * A copy of the best individual joins the strong classifier if it covers any unsolved shape.
     *
     * @return The strong classifier.
     */
    public Individual getBestIndividual(Vector<Individual> sortedPopulation) {
        Individual best = sortedPopulation.elementAt(0);
        strongClassifier.setTreeSize(best.getTreeSize());
        boolean[] covered = new boolean[trainingData.size()];
        int classID = cover(best, covered);
        if (classID != SubGenerationalIndividual.NO_CLASS) {
            strongClassifier.add((Individual) DeepCopy.copy(best), classID);
            int hits = 0;
            for (int i = 0; i < solved.length; i++) {
                solved[i] = solved[i] || covered[i];
                if (solved[i]) hits++;
            }
            strongClassifier.setHits(hits);
            strongClassifier.setMistakes(solved.length - hits);
            strongClassifier.setKozaFitness(getUnsolvedWeight());
            if (freshPopulation) evolution.requestFreshPopulation();
            evolution.getListener().onGoodIndividual(strongClassifier);
        }
        return strongClassifier;
    }

    /**
     * Finds the class the individual labels with no mistake on the unsolved shapes that covers
     * the most weight, and marks the shapes it covers.
     *
     * @return The class, or NO_CLASS if it covers none.
     */
    protected int cover(Individual ind, boolean[] covered) {
        int[] results = new int[trainingData.size()];
        DataStack data = new DataStack();
        for (int i = 0; i < results.length; i++) {
            if (solved[i]) continue;
            data.shape = trainingData.elementAt(i);
            results[i] = (int) ind.execute(data);
        }
        int bestClass = SubGenerationalIndividual.NO_CLASS;
        double bestWeight = 0;
        Vector<JasmineClass> classes = project.getShapeClasses();
        for (int c = 0; c < classes.size(); c++) {
            int classID = classes.elementAt(c).classID;
            double weight = 0;
            int count = 0;
            boolean mistake = false;
            for (int i = 0; i < results.length; i++) {
                if (solved[i] || results[i] != classID) continue;
                if (trainingData.elementAt(i).getClassID() != classID) mistake = true;
                weight += getWeight(i);
                count++;
            }
            if (!mistake && count > 0 && (bestClass == SubGenerationalIndividual.NO_CLASS || weight > bestWeight)) {
                bestClass = classID;
                bestWeight = weight;
            }
        }
        for (int i = 0; i < results.length; i++) {
            covered[i] = bestClass != SubGenerationalIndividual.NO_CLASS && !solved[i] && results[i] == bestClass;
        }
        return bestClass;
    }

    protected double getWeight(int i) {
        return weights == null ? 1 : weights[i];
    }

    /**
     * @return The summed weight of the unsolved training shapes.
     */
    protected double getUnsolvedWeight() {
        double weight = 0;
        for (int i = 0; i < solved.length; i++) {
            if (!solved[i]) weight += getWeight(i);
        }
        return weight;
    }
}
