/*
 * Tree leaf that reads getBalanceY from data.shape, flags usesImaging on the stack, stores the
 * value in data.value and returns debugger.record's result for it.
 */
package ac.essex.gp.nodes.shape;

import ac.essex.gp.tree.Terminal;
import ac.essex.gp.util.DataStack;

public class BalanceY extends Terminal {
    public int getReturnType() {
        return 2;
    }

    public double execute(DataStack data) {
        data.usesImaging = true;
        data.value= data.shape.getBalanceY();
        return debugger.record(data.value);
    }

    public String toJava() {
        return "shape.getBalanceY()";
    }

    public int getDefaultRangeType() {
        return 1;
    }

    public String getShortName() {
        return "BalY";
    }
}
