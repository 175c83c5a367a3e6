/*
 * Tree leaf that reads countHollows from data.shape into data.value after setting usesImaging,
 * returning debugger.record's result.
 */
package ac.essex.gp.nodes.shape;

import ac.essex.gp.tree.Terminal;
import ac.essex.gp.util.DataStack;

public class CountHollows extends Terminal {
    public int getReturnType() {
        return 2;
    }

    public double execute(DataStack data) {
        data.usesImaging = true;
        data.value= data.shape.countHollows();
        return debugger.record(data.value);
    }

    /**
     * Kept identical to the call in execute so generated Java matches the evaluated tree.
     */
    public String toJava() {
        return "shape.countHollows()";
    }

    public int getDefaultRangeType() {
        return 2;
    }

    public String getShortName() {
        return "HoleCount";
    }
}
