/*
 * Tree leaf that reads getClosestEndToCog from data.shape: execute sets usesImaging, stores the
 * value in data.value and returns what debugger.record yields; toJava emits the same call.
 */
package ac.essex.gp.nodes.shape;

import ac.essex.gp.tree.Terminal;
import ac.essex.gp.util.DataStack;

public class ClosestEndToCog extends Terminal {
    public int getReturnType() {
        return 2;
    }

    public double execute(DataStack data) {
        data.usesImaging = true;
        data.value= data.shape.getClosestEndToCog();
        return debugger.record(data.value);
    }

    public String toJava() {
        return "shape.getClosestEndToCog()";
    }

    public int getDefaultRangeType() {
        return 3;
    }

    public String getShortName() {
        return "Close-End-CoG";
    }
}
