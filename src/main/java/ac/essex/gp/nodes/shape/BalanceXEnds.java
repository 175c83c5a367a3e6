/*
 * Tree leaf that reads getEndBalanceX from data.shape into data.value after setting usesImaging,
 * returning debugger.record's result.
 */
package ac.essex.gp.nodes.shape;

import ac.essex.gp.tree.Terminal;
import ac.essex.gp.util.DataStack;

public class BalanceXEnds extends Terminal {
    public int getReturnType() {
        return 2;
    }

    public double execute(DataStack data) {
        data.usesImaging = true;
        data.value= data.shape.getEndBalanceX();
        return debugger.record(data.value);
    }

    /**
     * Must name the same call that execute makes, so emitted Java computes what the tree computed.
     */
    public String toJava() {
        return "shape.getEndBalanceX()";
    }

    public int getDefaultRangeType() {
        return 3;
    }

    public String getShortName() {
        return "BalXEnds";
    }
}
