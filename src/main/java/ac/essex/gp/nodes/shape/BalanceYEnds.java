/*
 * Tree leaf that reads getEndBalanceY from data.shape into data.value after setting usesImaging,
 * returning debugger.record's result.
 */
package ac.essex.gp.nodes.shape;

import ac.essex.gp.tree.Terminal;
import ac.essex.gp.util.DataStack;

public class BalanceYEnds extends Terminal {
    public int getReturnType() {
        return 2;
    }

    public double execute(DataStack data) {
        data.usesImaging = true;
        data.value= data.shape.getEndBalanceY();
        return debugger.record(data.value);
    }

    public String toJava() {
        return "shape.getEndBalanceY()";
    }

    /**
     * Range type 3 here, where BalanceY uses 1.
     */
    public int getDefaultRangeType() {
        return 3;
    }

    public String getShortName() {
        return "BalYEnds";
    }
}
