/*
 * Builds small node trees by hand and checks what Divide, If with More and Less, and Between
 * return, and that a mutated Return picks from its class list. n wires children into a node, c
 * makes a constant leaf, and run executes a tree on a fresh DataStack.
 */
package ac.essex.gp.nodes;

import ac.essex.gp.nodes.ercs.*;
import ac.essex.gp.nodes.logic.*;
import ac.essex.gp.tree.Node;
import ac.essex.gp.util.DataStack;
import org.junit.Test;

import static org.junit.Assert.*;

public class NodesTest {

    /**
     * Children fill positions 0, 1, 2 in the order given, and the same node is returned so that
     * calls can nest.
     */
    public static Node n(Node node, Node... children) {
        for (int i = 0; i < children.length; i++) node.setChild(i, children[i]);
        return node;
    }

    /** A constant: a class ID (Return) above 6, else a number. */
    public static Node c(double value) {
        BasicERC erc = value > 6 ? new Return() : new SmallDoubleERC();
        erc.setValue(value);
        return erc;
    }

    static double run(Node node) {
        DataStack data = new DataStack();
        // Each node must store its result in data.value as well as return it, so run checks that
        // both agree.
        assertEquals(node.execute(data), data.value, 0);
        return data.value;
    }

    @Test
    public void divisionIfReturnBetween() {
        assertEquals(2, run(n(new Divide(), c(6), c(3))), 0);
        // With a zero divisor the test expects 1: 5 / 0 gives 1, not infinity.
        assertEquals(1, run(n(new Divide(), c(5), c(0))), 0);
        // Return.classes is static, so this list also holds for every later Return in the same
        // JVM.
        Return.classes = new int[]{7, 9};
        Return r = new Return();
        r.mutate();
        assertTrue(r.getValue() == 7 || r.getValue() == 9);
        assertEquals(7, run(n(new If(), n(new More(), c(2), c(1)), c(7), c(9))), 0);
        assertEquals(9, run(n(new If(), n(new Less(), c(2), c(1)), c(7), c(9))), 0);
        // Between gives 1 for 5 whichever order the bounds come in, and 0 for 0, which lies
        // outside 1 to 6.
        assertEquals(1, run(n(new Between(), c(5), c(6), c(1))), 0);
        assertEquals(1, run(n(new Between(), c(5), c(1), c(6))), 0);
        assertEquals(0, run(n(new Between(), c(0), c(1), c(6))), 0);
    }
}
