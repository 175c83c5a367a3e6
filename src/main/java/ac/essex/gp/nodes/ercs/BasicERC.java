package ac.essex.gp.nodes.ercs;

import ac.essex.gp.tree.Terminal;
import ac.essex.gp.util.DataStack;

/**
 * An ephemeral random constant: a terminal holding a value drawn when it is made.
 */
public abstract class BasicERC extends Terminal {

    protected double value;

    public BasicERC() {
        value = setValue();
    }

    /** Draws and returns a new random value. **/
    public abstract double setValue();

    /** Makes this ERC hold the given value (used by TreeOptimiser). **/
    public void setValue(double value) {
        this.value = value;
    }

    public double getValue() {
        return value;
    }

    /** Replaces the value with a newly drawn one. **/
    public void mutate() {
        value = setValue();
    }

    /** Nudges the value a little. **/
    public abstract void jitter();

    /** The range the value is drawn from (see Terminal.getDefaultRangeType). **/
    public abstract int getRangeID();

    public int getDefaultRangeType() {
        return getRangeID();
    }

    public double execute(DataStack data) {
        data.value = value;
        return debugger.record(data.value);
    }

    public String toJava() {
        return String.valueOf(value);
    }

    public String getShortName() {
        return toJava();
    }
}
