/*
 * Tests whether a number falls inside a range set by two other numeric subtrees, turning three
 * type 2 values into one type 3 boolean.
 */
package ac.essex.gp.nodes.logic;

import ac.essex.gp.tree.Node;
import ac.essex.gp.util.DataStack;

/**
 * Whether the first child lies between the other two (in either order, ends included). Gives 1 for true, 0 for false.
 */
public class Between extends Node {

    public Between() {
        super(3);
    }

    public int getReturnType() {
        return 3;
    }

    public int getChildType(int index) {
        return 2;
    }

    public double execute(DataStack data) {
        double a = child[0].execute(data);
        double b = child[1].execute(data);
        double c = child[2].execute(data);
        // min and max let the bounds come in either order: a = 5, b = 8, c = 3 gives min 3 and max
        // 8, so 1, and a = 3 on an end also gives 1. If any value is NaN, every comparison fails
        // and the result is 0.
        data.value = Math.min(b, c) <= a && a <= Math.max(b, c) ? 1 : 0;
        return debugger.record(data.value);
    }

    public String toJava() {
        return "(Math.min(" + child[1].getName() + ", " + child[2].getName() + ") <= " + child[0].getName()
                + " && " + child[0].getName() + " <= Math.max(" + child[1].getName() + ", " + child[2].getName() + "))";
    }

    public String getShortName() {
        return "Between";
    }
}
