/*
 * Tree leaf that reads getRoughness with argument 3 from data.shape into data.value, setting
 * usesImaging first, and returns debugger.record's result.
 */
package ac.essex.gp.nodes.shape;

import ac.essex.gp.tree.Terminal;
import ac.essex.gp.util.DataStack;

public class Roughness4 extends Terminal {
    public int getReturnType() {
        return 2;
    }

    public double execute(DataStack data) {
        data.usesImaging = true;
        data.value= data.shape.getRoughness(3);
        return debugger.record(data.value);
    }

    /**
     * The literal 3 here must stay equal to the argument in execute.
     */
    public String toJava() {
        return "shape.getRoughness(3)";
    }

    public int getDefaultRangeType() {
        return 5;
    }

    public String getShortName() {
        return "Rough4";
    }
}
