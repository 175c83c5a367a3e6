/*
 * Boosts GP-evolved classifiers with AdaBoost over the training shapes of a loaded project. Each
 * weak-learning round pushes the current sample weights into a sub-generational problem and runs a
 * short evolution. It then wraps the problem's strong classifier as the weak learner. The boosted
 * result is finally tested on the same training samples it was trained on.
 */
package ac.essex.gp.boosting;

import ac.essex.gp.Evolve;
import ac.essex.gp.individuals.Individual;
import ac.essex.gp.interfaces.console.ConsoleListener;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.shape.JasmineSubGenerationalProblem;
import ac.essex.ooechs.adaboost.AdaBoost;
import ac.essex.ooechs.adaboost.AdaBoostLearner;
import ac.essex.ooechs.adaboost.AdaBoostSample;
import ac.essex.ooechs.imaging.commons.apps.jasmine.JasmineProject;
import ac.essex.ooechs.imaging.commons.apps.jasmine.JasmineUtils;
import ac.essex.ooechs.imaging.commons.apps.shapes.ExtraShapeData;

import java.io.File;
import java.util.Vector;

public class AdaBoost_SubGenerationalGP extends AdaBoost {

    protected JasmineSubGenerationalProblem problem;

    public static void main(String[] args) throws Exception {
        JasmineProject proj = JasmineProject.load(new File("/home/researcher/Desktop/JasmineProjects/ANPR.jasmine"));
        
        JasmineSubGenerationalProblem p = new JasmineSubGenerationalProblem(proj, null, false);
        AdaBoost_SubGenerationalGP booster = new AdaBoost_SubGenerationalGP(p);
        booster.boost(10);
        booster.test(booster.getSamples());
    }

    public AdaBoost_SubGenerationalGP(JasmineSubGenerationalProblem problem) {
        this.problem = problem;
    }

    public AdaBoostSample[] getSamples() {
        // Builds one sample per training shape, labelled with that shape's class ID, in the same
        // order as the shapes vector.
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
        p.setGenerations(100);
        p.setMaxTime(200);
        // give the weights to the problem
        problem.setWeights(d);
        // pass problem to evolve
        Evolve e = new Evolve(problem, p, new ConsoleListener(1));
        e.run();
        // The learner comes from the problem rather than from Evolve's best of generation.
        Individual ind = problem.getStrongClassifier();

        System.out.println(ind.getHits()+" hits");

        return new GPAdaBoostM1Learner(ind);
    }
}
