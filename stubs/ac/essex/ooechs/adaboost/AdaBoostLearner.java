// Stand-in for the outside library's AdaBoostLearner: a weak learner, which gives a sample a class ID.
package ac.essex.ooechs.adaboost;

public abstract class AdaBoostLearner {

    public abstract int classify(AdaBoostSample sample);
}
