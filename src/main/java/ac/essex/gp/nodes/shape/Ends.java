/*
 * Tree leaf that reads getEnds from data.shape into data.value, setting usesImaging first, and
 * returns what debugger.record gives back.
 */
package ac.essex.gp.nodes.shape;

import ac.essex.gp.tree.Terminal;
import ac.essex.gp.util.DataStack;

public class Ends extends Terminal {
    public int getReturnType() {
        return 2;
    }

    public double execute(DataStack data) {
        data.usesImaging = true;
        data.value= data.shape.getEnds();
        return debugger.record(data.value);
    }

    public String toJava() {
        return "shape.getEnds()";
    }

    public int getDefaultRangeType() {
        return 2;
    }

    public String getShortName() {
        return "Ends";
    }
}
