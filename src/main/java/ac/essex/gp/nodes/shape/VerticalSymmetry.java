/*
 * Tree leaf that reads getVerticalSymmetry from data.shape: execute sets usesImaging, stores the
 * value in data.value and returns what debugger.record yields for it.
 */
package ac.essex.gp.nodes.shape;

import ac.essex.gp.tree.Terminal;
import ac.essex.gp.util.DataStack;

public class VerticalSymmetry extends Terminal {
    public int getReturnType() {
        return 2;
    }

    public double execute(DataStack data) {
        data.usesImaging = true;
        data.value= data.shape.getVerticalSymmetry();
        return debugger.record(data.value);
    }

    public String toJava() {
        return "shape.getVerticalSymmetry()";
    }

    public int getDefaultRangeType() {
        return 3;
    }

    public String getShortName() {
        return "Vert-Sym";
    }
}
