package ac.essex.gp.boosting;

import ac.essex.gp.individuals.Individual;
import ac.essex.gp.util.DataStack;
import ac.essex.ooechs.adaboost.AdaBoostLearner;
import ac.essex.ooechs.adaboost.AdaBoostSample;
import ac.essex.ooechs.imaging.commons.apps.shapes.ExtraShapeData;

/**
 * Adapts a GP individual to the AdaBoost learner interface by running its tree on each sample.
 */
public class GPAdaBoostM1Learner extends AdaBoostLearner {

    /** The best individual from a GP run, for example, to be tested on a set of samples. **/
    Individual ind;

    /**
     * @param ind Information about the run and this nominated weak learner.
     */
    public GPAdaBoostM1Learner(Individual ind) {
        this.ind = ind;
    }

    /**
     *
     * @param sample AdaBoostSample
     * @return int
     */
    public int classify(AdaBoostSample sample) {
        DataStack s = new DataStack();
        // Sample data must be ExtraShapeData, or the cast throws a ClassCastException.
        s.shape = (ExtraShapeData) sample.getData();
        // The tree's output is cast to int and used directly as the class ID, so it must already
        // produce class IDs.
        return (int) ind.execute(s);
    }
}
