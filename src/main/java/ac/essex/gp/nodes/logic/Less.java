/*
 * Compares two numeric (type 2) subtrees and gives a type 3 boolean, so it can feed AND, OR or an
 * If condition.
 */
package ac.essex.gp.nodes.logic;

import ac.essex.gp.tree.Node;
import ac.essex.gp.util.DataStack;

/**
 * Whether the first child is less than the second. Gives 1 for true, 0 for false.
 */
public class Less extends Node {

    public Less() {
        super(2);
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
        // The test is strict: 3 and 3 give 0, while 2 and 3 give 1. A NaN on either side gives 0.
        data.value = a < b ? 1 : 0;
        return debugger.record(data.value);
    }

    public String toJava() {
        return "(" + child[0].getName() + " < " + child[1].getName() + ")";
    }

    public String getShortName() {
        return "<";
    }
}
