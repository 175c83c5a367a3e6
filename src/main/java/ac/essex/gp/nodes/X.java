package ac.essex.gp.nodes;

import ac.essex.gp.tree.Terminal;
import ac.essex.gp.util.DataStack;

/**
 * The input x (data.x), e.g. the argument of the function MathsProblem fits.
 */
public class X extends Terminal {

    public int getReturnType() {
        return 2;
    }

    public double execute(DataStack data) {
        data.value = data.x;
        return debugger.record(data.value);
    }

    public String toJava() {
        return "x";
    }

    public String getShortName() {
        return "x";
    }

    /** x may take any value, so it has no particular range. **/
    public int getDefaultRangeType() {
        return -1;
    }
}
