package ac.essex.gp.nodes.meta;

import ac.essex.gp.params.GPParams;
import ac.essex.gp.tree.Node;
import ac.essex.gp.util.DataStack;

/**
 * A link in a chain of GP parameter settings (return type 1, one child of type 1, the rest of
 * the chain). It holds a value drawn when it is made and sets it on the GPParams that
 * MetaProblem stores in the DataStack under "params".
 */
public abstract class MetaNode extends Node {

    protected double value;

    public MetaNode() {
        super(1);
        value = drawValue();
    }

    /** Draws a value from the range the parameter takes. **/
    protected abstract double drawValue();

    /** Sets the value on the parameters. **/
    protected abstract void set(GPParams params);

    public int getReturnType() {
        return 1;
    }

    public int getChildType(int index) {
        return 1;
    }

    public double execute(DataStack data) {
        set((GPParams) data.get("params"));
        child[0].execute(data);
        return debugger.record(data.value);
    }

    /**
     * This setting, then the rest of the chain, e.g. "PopulationSize(120), End".
     */
    public String toJava() {
        return getShortName() + "(" + (value == (int) value ? "" + (int) value : "" + value) + "), " + child[0].toJava();
    }

    public String getShortName() {
        return getClass().getSimpleName();
    }
}
