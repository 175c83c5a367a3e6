/*
 * Builds random trees from small node sets, with a size limit of 9, and walks each one
 * recursively. The walk checks that each child returns the type its parent asks for and links back
 * to that parent. With child constraints on, it also checks that ERCs take the range of a ranged
 * terminal sibling.
 */
package ac.essex.gp.treebuilders;

import ac.essex.gp.individuals.Individual;
import ac.essex.gp.nodes.*;
import ac.essex.gp.nodes.ercs.*;
import ac.essex.gp.nodes.logic.*;
import ac.essex.gp.nodes.shape.*;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.tree.*;
import org.junit.Test;

import java.util.Vector;

import static org.junit.Assert.*;

public class NodeSizeBuilderTest {

    /** Types, parent links, and ERCs of the first ranged terminal sibling's range. **/
    static void check(Node n) {
        Terminal first = null;
        for (Node c : n.child)
            if (first == null && c instanceof Terminal && !(c instanceof BasicERC) && ((Terminal) c).getDefaultRangeType() > -1) first = (Terminal) c;
        for (int i = 0; i < n.countChildren(); i++) {
            Node c = n.child[i];
            assertTrue(n.getChildType(i) == c.getReturnType() && n == c.getParent());
            if (first != null && c instanceof BasicERC) assertEquals(first.getDefaultRangeType(), ((BasicERC) c).getRangeID());
            check(c);
        }
    }

    static GPParams params(int returnType, Node... nodes) {
        GPParams p = new GPParams();
        for (Node n : nodes) p.registerNode(n);
        p.setReturnType(returnType);
        p.setMaxTreeSize(9);
        return p;
    }

    @Test
    public void treesAreTypedAndWithinTheMaxSize() {
        // Return.classes is static, so this value is shared with every other use of Return in the
        // same run.
        Return.classes = new int[]{1, 2};
        GPParams p = params(4, new If(), new More(), new AND(), new Return(), new SmallIntERC(), new X());
        Vector<Individual> pop = new Vector<>();
        // generatePopulation fills the empty vector; each tree must keep return type 4 and at most
        // 9 nodes.
        p.getTreeBuilder().generatePopulation(pop, p);
        for (Individual ind : pop) {
            assertTrue(ind.getTree().getReturnType() == 4 && ind.getTreeSize() <= 9);
            check(ind.getTree());
        }
    }

    @Test
    public void constraintsGiveERCsTheRangeOfTheirTerminalSibling() {
        GPParams p = params(3, new More(), new Between(), new AND(), new SmallIntERC(), new SmallDoubleERC(),
                new PercentageERC(), new Corners(), new Density());
        p.setNodeChildConstraintsEnabled(true);
        // Each tree is random, so it is repeated 300 times; any badly ranged ERC fails check.
        for (int i = 0; i < 300; i++) check(p.getTreeBuilder().createTree(p));
    }

    @Test
    public void roughnessComparesWithTinyDoubles() {
        GPParams p = params(3, new More(), new Roughness8(), new SmallIntERC(), new TinyDoubleERC());
        p.setNodeChildConstraintsEnabled(true);
        for (int i = 0; i < 100; i++) {
            Node t = p.getTreeBuilder().createTree(p);
            // When either side of the root compares Roughness8, neither side may be a SmallIntERC,
            // so roughness is compared only with TinyDoubleERC constants.
            if (t.child[0] instanceof Roughness8 || t.child[1] instanceof Roughness8)
                for (Node c : t.child) assertFalse(c instanceof SmallIntERC);
        }
    }
}
