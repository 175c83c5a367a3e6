/*
 * Tree leaf that reads getBalanceXRightVariance from data.shape: execute sets usesImaging, writes
 * the value to data.value and returns it as passed through debugger.record.
 */
package ac.essex.gp.nodes.shape;

import ac.essex.gp.tree.Terminal;
import ac.essex.gp.util.DataStack;

public class BalanceXRightVariance extends Terminal {
    public int getReturnType() {
        return 2;
    }

    public double execute(DataStack data) {
        data.usesImaging = true;
        data.value= data.shape.getBalanceXRightVariance();
        return debugger.record(data.value);
    }

    public String toJava() {
        return "shape.getBalanceXRightVariance()";
    }

    public int getDefaultRangeType() {
        return 1;
    }

    public String getShortName() {
        return "BXRV";
    }
}
