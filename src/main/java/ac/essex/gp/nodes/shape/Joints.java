/*
 * Tree leaf that reads getJoints from data.shape into data.value after setting usesImaging,
 * returning the value as passed through debugger.record.
 */
package ac.essex.gp.nodes.shape;

import ac.essex.gp.tree.Terminal;
import ac.essex.gp.util.DataStack;

public class Joints extends Terminal {
    public int getReturnType() {
        return 2;
    }

    public double execute(DataStack data) {
        data.usesImaging = true;
        data.value= data.shape.getJoints();
        return debugger.record(data.value);
    }

    public String toJava() {
        return "shape.getJoints()";
    }

    public int getDefaultRangeType() {
        return 2;
    }

    public String getShortName() {
        return "Joints";
    }
}
