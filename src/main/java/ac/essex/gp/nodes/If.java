package ac.essex.gp.nodes;

import ac.essex.gp.tree.Node;
import ac.essex.gp.util.DataStack;

/**
 * If the condition (first child, a boolean) is above 0, the second child's class ID,
 * otherwise the third's. Only the chosen branch is run.
 */
public class If extends Node {

    public If() {
        super(3);
    }

    public int getReturnType() {
        return 4;
    }

    public int getChildType(int index) {
        return index == 0 ? 3 : 4;
    }

    public double execute(DataStack data) {
        if (child[0].execute(data) > 0) data.value = child[1].execute(data);
        else data.value = child[2].execute(data);
        return debugger.record(data.value);
    }

    public String toJava() {
        return "(" + child[0].getName() + " ? " + child[1].getName() + " : " + child[2].getName() + ")";
    }

    public String getShortName() {
        return "If";
    }
}
