/*
 * Shape terminal that returns the current shape's getClosestPixelToCog value through the debugger,
 * marking the evaluation as using imaging; toJava emits the same call for generated code.
 */
package ac.essex.gp.nodes.shape;

import ac.essex.gp.tree.Terminal;
import ac.essex.gp.util.DataStack;

public class ClosestPixelToCog extends Terminal {
    public int getReturnType() {
        return 2;
    }

    public double execute(DataStack data) {
        data.usesImaging = true;
        // Kept in data.value as well as returned.
        data.value= data.shape.getClosestPixelToCog();
        return debugger.record(data.value);
    }

    /**
     * Generated source must call the same getter as execute.
     */
    public String toJava() {
        return "shape.getClosestPixelToCog()";
    }

    public int getDefaultRangeType() {
        return 3;
    }

    public String getShortName() {
        return "Close-Pixel-CoG";
    }
}
