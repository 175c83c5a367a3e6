// Stand-in for the outside library's AdaBoost: AdaBoost.M1. Subclasses supply the samples and
// train a weak learner on weighted samples; boost collects the learners and test classifies by
// their weighted vote.
package ac.essex.ooechs.adaboost;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

public abstract class AdaBoost {

    /** The weak learners kept by boosting and the weight of each one's vote. **/
    protected Vector<AdaBoostLearner> learners = new Vector<AdaBoostLearner>();
    protected Vector<Double> votes = new Vector<Double>();

    public abstract AdaBoostSample[] getSamples();

    /**
     * Trains a weak learner on the samples, sample i weighted d[i] (the weights sum to 1).
     */
    protected abstract AdaBoostLearner weakLearn(AdaBoostSample[] samples, double[] d);

    /**
     * Runs up to the given number of rounds. Each round's learner is kept with the vote
     * log((1 - error) / error), where error is the summed weight of the samples it classes wrong;
     * the samples it classes right have their weight multiplied by error / (1 - error), then the
     * weights are scaled to sum to 1. Boosting stops without keeping the learner when its error
     * reaches 0.5, and after keeping a learner with no error (its vote is infinite).
     */
    public void boost(int rounds) {
        AdaBoostSample[] samples = getSamples();
        double[] d = new double[samples.length];
        for (int i = 0; i < d.length; i++) d[i] = 1.0 / d.length;

        for (int t = 1; t <= rounds; t++) {
            AdaBoostLearner learner = weakLearn(samples, d);
            boolean[] right = new boolean[samples.length];
            double error = 0;
            for (int i = 0; i < samples.length; i++) {
                right[i] = learner.classify(samples[i]) == samples[i].getClassID();
                if (!right[i]) error += d[i];
            }
            System.out.println("Round " + t + ": error " + error);
            if (error >= 0.5) break;

            double beta = error / (1 - error);
            learners.add(learner);
            votes.add(Math.log(1 / beta));
            if (error == 0) break;

            double total = 0;
            for (int i = 0; i < d.length; i++) {
                if (right[i]) d[i] *= beta;
                total += d[i];
            }
            for (int i = 0; i < d.length; i++) d[i] /= total;
        }
    }

    /**
     * Classifies each sample by the weighted vote of the learners among the samples' class labels
     * (an answer that is no label gets no vote), prints the hits out of the total and returns the
     * hits.
     */
    public int test(AdaBoostSample[] samples) {
        HashSet<Integer> labels = new HashSet<Integer>();
        for (AdaBoostSample sample : samples) labels.add(sample.getClassID());
        int hits = 0;
        for (AdaBoostSample sample : samples) {
            Hashtable<Integer, Double> tally = new Hashtable<Integer, Double>();
            Integer best = null;
            for (int i = 0; i < learners.size(); i++) {
                int classID = learners.elementAt(i).classify(sample);
                if (!labels.contains(classID)) continue;
                Double sum = tally.get(classID);
                tally.put(classID, (sum == null ? 0 : sum) + votes.elementAt(i));
                if (best == null || tally.get(classID) > tally.get(best)) best = classID;
            }
            if (best != null && best == sample.getClassID()) hits++;
        }
        System.out.println("Boosted classifier: " + hits + " / " + samples.length + " hits");
        return hits;
    }
}
