/*
 * Tree leaf that reads getInverseHorizontalSymmetry from data.shape: execute sets usesImaging,
 * writes the value to data.value and returns debugger.record's result; toJava emits that same
 * call.
 */
package ac.essex.gp.nodes.shape;

import ac.essex.gp.tree.Terminal;
import ac.essex.gp.util.DataStack;

public class InverseHorizontalSymmetry extends Terminal {
    public int getReturnType() {
        return 2;
    }

    public double execute(DataStack data) {
        data.usesImaging = true;
        data.value= data.shape.getInverseHorizontalSymmetry();
        return debugger.record(data.value);
    }

    public String toJava() {
        return "shape.getInverseHorizontalSymmetry()";
    }

    public int getDefaultRangeType() {
        return 3;
    }

    public String getShortName() {
        return "IHS";
    }
}
