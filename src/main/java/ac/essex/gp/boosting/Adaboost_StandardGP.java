/*
 * Uses the same boosting loop as the sub-generational variant, but each weak learner is the best
 * individual of the last sorted generation of an ordinary decision-tree GP run. Each run lasts up
 * to 500 generations or about 300 seconds.
 */
package ac.essex.gp.boosting;

import ac.essex.gp.Evolve;
import ac.essex.gp.interfaces.console.ConsoleListener;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.shape.JasmineDecisionTreeProblem;
import ac.essex.ooechs.adaboost.AdaBoost;
import ac.essex.ooechs.adaboost.AdaBoostLearner;
import ac.essex.ooechs.adaboost.AdaBoostSample;
import ac.essex.ooechs.imaging.commons.apps.jasmine.JasmineUtils;
import ac.essex.ooechs.imaging.commons.apps.shapes.ExtraShapeData;

import java.io.File;
import java.util.Vector;

public class Adaboost_StandardGP extends AdaBoost {

    protected JasmineDecisionTreeProblem problem;

    public static void main(String[] args) throws Exception {
        // getSamples reads from this problem's project, so training and the final test use the
        // same shapes.
        JasmineDecisionTreeProblem p = new JasmineDecisionTreeProblem(new File("/home/researcher/Desktop/JasmineProjects/Pasta.jasmine"));
        Adaboost_StandardGP booster = new Adaboost_StandardGP(p);
        booster.boost(10);
        booster.test(booster.getSamples());
    }

    public Adaboost_StandardGP(JasmineDecisionTreeProblem problem) {
        this.problem = problem;
    }

    public AdaBoostSample[] getSamples() {
        Vector<ExtraShapeData> shapes = JasmineUtils.getTrainingData(problem.getProject());
        AdaBoostSample[] samples = new AdaBoostSample[shapes.size()];
        for (int i = 0; i < shapes.size(); i++) {
            ExtraShapeData shape = shapes.elementAt(i);
            samples[i] = new AdaBoostSample(shape, shape.getClassID());
        }
        return samples;
    }

    protected AdaBoostLearner weakLearn(AdaBoostSample[] samples, double[] d) {
        GPParams p = new GPParams();
        p.setGenerations(500);
        p.setMaxTime(300);
        // give the weights to the problem
        problem.setWeights(d);
        // pass problem to evolve
        Evolve e = new Evolve(problem, p, new ConsoleListener(2));
        e.run();

        // getBestOfGeneration holds the individual from the last generation that was sorted, which
        // is also what the listener last received.
        System.out.println(e.getBestOfGeneration().getHits()+" hits");

        // The learner classifies by executing this individual on a DataStack holding the sample's
        // shape and truncating the result to an int class.
        return new GPAdaBoostM1Learner(e.getBestOfGeneration());
    }
}
