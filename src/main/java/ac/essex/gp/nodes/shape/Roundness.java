/*
 * Tree leaf that reads getRoundness from data.shape: execute sets usesImaging, stores the value in
 * data.value and returns it as passed through debugger.record.
 */
package ac.essex.gp.nodes.shape;

import ac.essex.gp.tree.Terminal;
import ac.essex.gp.util.DataStack;

public class Roundness extends Terminal {
    public int getReturnType() {
        return 2;
    }

    public double execute(DataStack data) {
        data.usesImaging = true;
        data.value= data.shape.getRoundness();
        return debugger.record(data.value);
    }

    public String toJava() {
        return "shape.getRoundness()";
    }

    public int getDefaultRangeType() {
        return 1;
    }

    public String getShortName() {
        return "Roundness";
    }
}
