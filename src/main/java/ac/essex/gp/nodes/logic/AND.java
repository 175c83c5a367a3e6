/*
 * Combines two boolean (type 3) subtrees into a type 3 result, treating any value above 0 as true.
 */
package ac.essex.gp.nodes.logic;

import ac.essex.gp.tree.Node;
import ac.essex.gp.util.DataStack;

/**
 * Whether both children are true (above 0). Gives 1 for true, 0 for false.
 */
public class AND extends Node {

    public AND() {
        super(2);
    }

    public int getReturnType() {
        return 3;
    }

    public int getChildType(int index) {
        return 3;
    }

    public double execute(DataStack data) {
        double a = child[0].execute(data);
        double b = child[1].execute(data);
        // Both children have already run, even if the first was false; e.g. 0.5 and -1 give 0,
        // since -1 is not above 0.
        data.value = a > 0 && b > 0 ? 1 : 0;
        return debugger.record(data.value);
    }

    public String toJava() {
        return "(" + child[0].getName() + " && " + child[1].getName() + ")";
    }

    public String getShortName() {
        return "AND";
    }
}
