/*
 * Tree leaf that reads the aspect ratio of data.shape: execute marks the stack as using imaging,
 * stores the value in data.value and returns what debugger.record gives back.
 */
package ac.essex.gp.nodes.shape;

import ac.essex.gp.tree.Terminal;
import ac.essex.gp.util.DataStack;

public class AspectRatio extends Terminal {
    public int getReturnType() {
        return 2;
    }

    public double execute(DataStack data) {
        data.usesImaging = true;
        data.value= data.shape.getAspectRatio();
        return debugger.record(data.value);
    }

    public String toJava() {
        return "shape.getAspectRatio()";
    }

    public int getDefaultRangeType() {
        return 1;
    }

    public String getShortName() {
        return "Ratio";
    }
}
