/*
 * Adds two numeric (type 2) subtrees; the result is also type 2, so an Add can sit wherever a type
 * 2 value is wanted.
 */
package ac.essex.gp.nodes;

import ac.essex.gp.tree.Node;
import ac.essex.gp.util.DataStack;

/**
 * The sum of its two children.
 */
public class Add extends Node {

    public Add() {
        super(2);
    }

    public int getReturnType() {
        return 2;
    }

    public int getChildType(int index) {
        return 2;
    }

    public double execute(DataStack data) {
        // Each child writes data.value as it runs, so both results are kept in locals before the
        // sum replaces it.
        double a = child[0].execute(data);
        double b = child[1].execute(data);
        data.value = a + b;
        return debugger.record(data.value);
    }

    public String toJava() {
        return "(" + child[0].getName() + " + " + child[1].getName() + ")";
    }

    public String getShortName() {
        return "+";
    }
}
