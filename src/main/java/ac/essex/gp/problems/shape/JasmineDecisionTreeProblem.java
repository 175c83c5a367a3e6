/*
 * Evolves decision trees that assign each training shape of a loaded Jasmine project to a shape
 * class. The constructor loads the project and its training shapes. registerNodes fills the static
 * Return.classes with the project's class IDs and registers the tree language. evaluate runs an
 * individual on every shape and scores it by the weight of the shapes it gets wrong. describe
 * reruns it class by class for display. setWeights, if used, must supply one weight per training
 * shape, in training-data order.
 */
package ac.essex.gp.problems.shape;

import ac.essex.gp.Evolve;
import ac.essex.gp.individuals.Individual;
import ac.essex.gp.interfaces.ClassResult;
import ac.essex.gp.interfaces.ClassResults;
import ac.essex.gp.interfaces.GPActionListener;
import ac.essex.gp.interfaces.graphical.GraphicalListener;
import ac.essex.gp.nodes.If;
import ac.essex.gp.nodes.Return;
import ac.essex.gp.nodes.ercs.LargeIntERC;
import ac.essex.gp.nodes.ercs.PercentageERC;
import ac.essex.gp.nodes.ercs.SmallDoubleERC;
import ac.essex.gp.nodes.ercs.SmallIntERC;
import ac.essex.gp.nodes.ercs.TinyDoubleERC;
import ac.essex.gp.nodes.logic.Less;
import ac.essex.gp.nodes.logic.More;
import ac.essex.gp.nodes.shape.*;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.Problem;
import ac.essex.gp.util.DataStack;
import ac.essex.ooechs.imaging.commons.apps.jasmine.JasmineClass;
import ac.essex.ooechs.imaging.commons.apps.jasmine.JasmineProject;
import ac.essex.ooechs.imaging.commons.apps.jasmine.JasmineUtils;
import ac.essex.ooechs.imaging.commons.apps.shapes.ExtraShapeData;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

/**
 * Standard GP shape classification: evolves a decision tree that gives each shape of a Jasmine
 * project its shape class.
 */
public class JasmineDecisionTreeProblem extends Problem {

    /**
     * Source of the shape classes used by registerNodes, getClassCount and describe.
     */
    protected JasmineProject project;

    /**
     * Fixed at construction; weights and results are matched to these shapes by position.
     */
    protected Vector<ExtraShapeData> trainingData;

    /** One weight per training shape, or null for a weight of 1 each. **/
    protected double[] weights;

    /**
     * Runs the problem of the project file named on the command line.
     */
    public static void main(String[] args) throws Exception {
        // args[0] must name a project file; with no argument it throws
        // ArrayIndexOutOfBoundsException.
        Evolve e = new Evolve(new JasmineDecisionTreeProblem(new File(args[0])), new GraphicalListener());
        e.run();
    }

    public JasmineDecisionTreeProblem(File projectFile) throws IOException {
        super(Problem.TYPE_STANDARD_GP);
        // An IOException from loading propagates out of the constructor.
        project = JasmineProject.load(projectFile);
        trainingData = JasmineUtils.getTrainingData(project);
    }

    public JasmineProject getProject() {
        return project;
    }

    /**
     * @param weights One weight per training shape, in training data order.
     */
    public void setWeights(double[] weights) {
        // The array is kept by reference, not copied. If it is shorter than trainingData, evaluate
        // throws when it reaches a wrongly classed shape past its end. Passing null restores a
        // weight of 1 per shape.
        this.weights = weights;
    }

    public String getName() {
        return "Shape Decision Tree Problem";
    }

    public int getClassCount() {
        return project.getShapeClasses().size();
    }

    /**
     * Leaves every GPParams default in place, e.g. a population of 250 and 50 generations.
     */
    public void customiseParameters(GPParams params) {
    }

    public void initialise(Evolve e, GPParams params) {
        // registerNode never checks for duplicates, so each call adds another full set of node
        // entries to params.
        registerNodes(params, project);
    }

    /**
     * The tree language of shape classification: sets Return.classes to the project's shape
     * class IDs and registers the decision nodes, the shape terminals and the numeric ERCs.
     */
    public static void registerNodes(GPParams params, JasmineProject project) {
        Vector<JasmineClass> classes = project.getShapeClasses();
        // Return.classes is static, so the last project registered sets the classes for every
        // Return node. For example, classes with IDs 3 and 7 give {3, 7}.
        Return.classes = new int[classes.size()];
        for (int i = 0; i < classes.size(); i++) {
            Return.classes[i] = classes.elementAt(i).classID;
        }

        params.registerNode(new If());
        params.registerNode(new More());
        params.registerNode(new Less());
        params.registerNode(new Return());

        params.registerNode(new AspectRatio());
        params.registerNode(new BalanceX());
        params.registerNode(new BalanceXEnds());
        params.registerNode(new BalanceXRightVariance());
        params.registerNode(new BalanceY());
        params.registerNode(new BalanceYEnds());
        params.registerNode(new ClosestEndToCog());
        params.registerNode(new Corners());
        params.registerNode(new CountHollows());
        params.registerNode(new Density());
        params.registerNode(new Ends());
        params.registerNode(new InverseHorizontalSymmetry());
        params.registerNode(new Joints());
        params.registerNode(new Roughness4());
        params.registerNode(new Roughness8());
        params.registerNode(new Roughness12());
        params.registerNode(new Roundness());
        params.registerNode(new Size());
        params.registerNode(new VerticalSymmetry());

        params.registerNode(new SmallDoubleERC());
        params.registerNode(new SmallIntERC());
        params.registerNode(new PercentageERC());
        params.registerNode(new LargeIntERC());
        params.registerNode(new TinyDoubleERC());

        // Replaces GPParams' default return type of 2.
        params.setReturnType(4);
    }

    /**
     * Hits are the shapes classed right; the Koza fitness is the summed weight of the rest.
     */
    public void evaluate(Individual ind, DataStack data, Evolve e) {
        int hits = 0, mistakes = 0;
        double fitness = 0;
        for (int i = 0; i < trainingData.size(); i++) {
            ExtraShapeData shape = trainingData.elementAt(i);
            // The same DataStack is reused, so the shape must be set before each execute for the
            // shape terminals to read it.
            data.shape = shape;
            // The cast truncates toward zero; an output of 2.9 becomes 2 and matches class ID 2.
            if ((int) ind.execute(data) == shape.getClassID()) {
                hits++;
            } else {
                mistakes++;
                // With weights {1, 2, 0.5} and shapes 0 and 2 wrong, fitness is 1.5, hits 1 and
                // mistakes 2.
                fitness += weights == null ? 1 : weights[i];
            }
        }
        // Lower is better; fitness is 0 when no shape is wrong, or when every wrong shape has
        // weight 0.
        ind.setKozaFitness(fitness);
        ind.setHits(hits);
        ind.setMistakes(mistakes);
    }

    /**
     * @return ClassResults: per shape class, its training shapes and how many the individual
     * classes right.
     */
    public Object describe(GPActionListener l, Individual ind, DataStack data, int tick) {
        ClassResults results = new ClassResults();
        Vector<JasmineClass> classes = project.getShapeClasses();
        for (int c = 0; c < classes.size(); c++) {
            ClassResult result = new ClassResult(classes.elementAt(c).name);
            for (int i = 0; i < trainingData.size(); i++) {
                ExtraShapeData shape = trainingData.elementAt(i);
                // Each shape is counted only under the class whose ID it carries, so each shape is
                // executed at most once.
                if (shape.getClassID() != classes.elementAt(c).classID) continue;
                result.total++;
                data.shape = shape;
                // Uses the same truncating comparison as evaluate, but ignores weights.
                if ((int) ind.execute(data) == shape.getClassID()) result.correct++;
            }
            results.classes.add(result);
        }
        return results;
    }
}
