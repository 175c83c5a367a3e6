package ac.essex.gp.nodes;

import ac.essex.gp.tree.Node;
import ac.essex.gp.util.DataStack;

/**
 * Protected division: the first child divided by the second, or 1 when the second is 0
 * (so division by zero never fails or gives infinity).
 */
public class Divide extends Node {

    public Divide() {
        super(2);
    }

    public int getReturnType() {
        return 2;
    }

    public int getChildType(int index) {
        return 2;
    }

    public double execute(DataStack data) {
        double a = child[0].execute(data);
        double b = child[1].execute(data);
        data.value = b == 0 ? 1 : a / b;
        return debugger.record(data.value);
    }

    public String toJava() {
        return "(" + child[1].getName() + " == 0 ? 1 : (double) " + child[0].getName() + " / " + child[1].getName() + ")";
    }

    public String getShortName() {
        return "/";
    }
}
