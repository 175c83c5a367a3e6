/*
 * Closes a chain of MetaNode settings; its return type 1 matches the child type that MetaNode asks
 * for.
 */
package ac.essex.gp.nodes.meta;

import ac.essex.gp.tree.Terminal;
import ac.essex.gp.util.DataStack;

/**
 * Ends a chain of GP parameter settings; it sets nothing.
 */
public class End extends Terminal {

    public int getReturnType() {
        return 1;
    }

    public double execute(DataStack data) {
        // MetaNodes return data.value after running their child, so this 0 becomes the result of
        // the whole chain.
        data.value = 0;
        return debugger.record(data.value);
    }

    public String toJava() {
        return "End";
    }

    public int getDefaultRangeType() {
        return -1;
    }

    public String getShortName() {
        return "End";
    }
}
