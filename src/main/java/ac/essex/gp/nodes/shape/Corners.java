/*
 * Tree leaf that reads countCorners from data.shape into data.value, setting usesImaging first;
 * the count is widened to double and passed through debugger.record.
 */
package ac.essex.gp.nodes.shape;

import ac.essex.gp.tree.Terminal;
import ac.essex.gp.util.DataStack;

public class Corners extends Terminal {
    public int getReturnType() {
        return 2;
    }

    public double execute(DataStack data) {
        data.usesImaging = true;
        data.value= data.shape.countCorners();
        return debugger.record(data.value);
    }

    public String toJava() {
        return "shape.countCorners()";
    }

    public int getDefaultRangeType() {
        return 2;
    }

    public String getShortName() {
        return "Corners";
    }
}
