/*
 * Tree leaf that reads getVolume from data.shape into data.value, flagging usesImaging first, and
 * returns debugger.record's result; toJava emits the same call.
 */
package ac.essex.gp.nodes.shape;

import ac.essex.gp.tree.Terminal;
import ac.essex.gp.util.DataStack;

public class Size extends Terminal {

    public int getReturnType() {
        return 2;
    }

    public double execute(DataStack data) {
        data.usesImaging = true;
        data.value= data.shape.getVolume();
        return debugger.record(data.value);
    }

    public String toJava() {
        return "shape.getVolume()";
    }

    public int getDefaultRangeType() {
        return 4;
    }

    public String getShortName() {
        return "Size";
    }
}
