/*
 * Tree leaf that reads getRoughness with argument 9 from data.shape into data.value, setting
 * usesImaging first, and returns debugger.record's result.
 */
package ac.essex.gp.nodes.shape;

import ac.essex.gp.tree.Terminal;
import ac.essex.gp.util.DataStack;

public class Roughness12 extends Terminal {
    public int getReturnType() {
        return 2;
    }

    public double execute(DataStack data) {
        data.usesImaging = true;
        data.value= data.shape.getRoughness(9);
        return debugger.record(data.value);
    }

    /**
     * The literal 9 here must stay equal to the argument in execute.
     */
    public String toJava() {
        return "shape.getRoughness(9)";
    }

    public int getDefaultRangeType() {
        return 5;
    }

    public String getShortName() {
        return "Roughness";
    }
}
