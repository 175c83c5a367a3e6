/*
 * Tree leaf that reads getBalanceX from data.shape, sets usesImaging, keeps the value in
 * data.value and returns the result of passing it through debugger.record.
 */
package ac.essex.gp.nodes.shape;

import ac.essex.gp.tree.Terminal;
import ac.essex.gp.util.DataStack;

public class BalanceX extends Terminal {
    public int getReturnType() {
        return 2;
    }

    public double execute(DataStack data) {
        data.usesImaging = true;
        data.value= data.shape.getBalanceX();
        return debugger.record(data.value);
    }

    public String toJava() {
        return "shape.getBalanceX()";
    }

    public int getDefaultRangeType() {
        return 1;
    }

    public String getShortName() {
        return "BalanceX";
    }
}
