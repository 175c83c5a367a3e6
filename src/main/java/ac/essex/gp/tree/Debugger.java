package ac.essex.gp.tree;

import java.io.Serializable;

/**
 * Keeps the last value a node produced, so the tree view can show it.
 */
public class Debugger implements Serializable {

    protected double lastValue;

    /** Keeps the value and returns it unchanged. **/
    public double record(double value) {
        lastValue = value;
        return value;
    }

    public double getLastValue() {
        return lastValue;
    }
}
