package ac.essex.gp.problems.coevolve;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * What a boolean classifier did on the samples of each class. testClassifier records each
 * sample's class and the classifier's answer with addResult.
 */
public class TestResults {

    /** Outcomes of a class: every sample true, every sample false, or some of each. **/
    public static final int ALL_TRUE = 1, ALL_FALSE = 0, MIXED = -1;

    /** Per class ID, the outcome of its samples so far. **/
    protected Hashtable<Integer, Integer> outcomes = new Hashtable<Integer, Integer>();

    /** Records the classifier's answer on one sample of the given class. **/
    public void addResult(int classID, boolean result) {
        int outcome = result ? ALL_TRUE : ALL_FALSE;
        Integer before = outcomes.get(classID);
        outcomes.put(classID, before == null || before == outcome ? outcome : MIXED);
    }

    /** The class IDs with the given outcome. **/
    protected Vector<Integer> getClasses(int outcome) {
        Vector<Integer> found = new Vector<Integer>();
        for (Enumeration<Integer> e = outcomes.keys(); e.hasMoreElements(); ) {
            Integer classID = e.nextElement();
            if (outcomes.get(classID) == outcome) found.add(classID);
        }
        return found;
    }

    /**
     * The one class the classifier picks out: true for it and false for every other class, or
     * the reverse. -1 if there is no such class.
     */
    public int getClassID() {
        Vector<Integer> trues = getClasses(ALL_TRUE), falses = getClasses(ALL_FALSE);
        if (trues.size() + falses.size() != outcomes.size() || outcomes.size() < 2) return -1;
        if (trues.size() == 1) return trues.elementAt(0);
        if (falses.size() == 1) return falses.elementAt(0);
        return -1;
    }

    public boolean canDiscriminateSingleClass() {
        return getClassID() != -1;
    }

    /** True if at least one class is wholly true and one wholly false. **/
    public boolean canDiscriminate() {
        return getClasses(ALL_TRUE).size() > 0 && getClasses(ALL_FALSE).size() > 0;
    }

    /** True if, among the given classes, at least one is wholly true and one wholly false. **/
    public boolean canSeparate(Vector<Integer> classes) {
        boolean anyTrue = false, anyFalse = false;
        for (int i = 0; i < classes.size(); i++) {
            Integer outcome = outcomes.get(classes.elementAt(i));
            if (outcome == null) continue;
            if (outcome == ALL_TRUE) anyTrue = true;
            if (outcome == ALL_FALSE) anyFalse = true;
        }
        return anyTrue && anyFalse;
    }

    /** Equal when each class has the same outcome. **/
    public boolean equals(Object o) {
        return o instanceof TestResults && outcomes.equals(((TestResults) o).outcomes);
    }

    public int hashCode() {
        return outcomes.hashCode();
    }
}
