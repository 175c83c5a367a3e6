/*
 * Tree leaf that reads getDensity from data.shape, flags usesImaging, stores the value in
 * data.value and returns the result of debugger.record for it.
 */
package ac.essex.gp.nodes.shape;

import ac.essex.gp.tree.Terminal;
import ac.essex.gp.util.DataStack;

public class Density extends Terminal {
    public int getReturnType() {
        return 2;
    }

    public double execute(DataStack data) {
        data.usesImaging = true;
        data.value= data.shape.getDensity();
        return debugger.record(data.value);
    }

    public String toJava() {
        return "shape.getDensity()";
    }

    public int getDefaultRangeType() {
        return 3;
    }

    public String getShortName() {
        return "Density";
    }
}
