/*
 * Stresses crossover and mutation on random trees that return class IDs. After each change it
 * checks that every tree still has the right root type and is owned by its individual. It also
 * checks that parent links and child types agree throughout.
 */
package ac.essex.gp.genetics;

import ac.essex.gp.Evolve;
import ac.essex.gp.individuals.Individual;
import ac.essex.gp.nodes.*;
import ac.essex.gp.nodes.ercs.*;
import ac.essex.gp.nodes.logic.*;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.misc.MathsProblem;
import ac.essex.gp.tree.Node;
import org.junit.Test;

import static org.junit.Assert.*;

public class GeneticsTest {

    /**
     * Walks the tree recursively: each node's parent must be the one passed down (null for a
     * root), and each child must return the type its slot requires.
     */
    static void check(Node node, Node parent) {
        assertSame(parent, node.getParent());
        for (int i = 0; i < node.countChildren(); i++) {
            assertEquals(node.getChildType(i), node.child[i].getReturnType());
            check(node.child[i], node);
        }
    }

    @Test
    public void crossoverAndMutationKeepTreesSound() {
        Evolve e = new Evolve(new MathsProblem());
        GPParams params = e.getParams();
        // Return.classes is static, so this value stays set for later tests in the same JVM.
        Return.classes = new int[]{1, 2};
        for (Node n : new Node[]{new If(), new More(), new Return(), new SmallIntERC()}) params.registerNode(n);
        params.setReturnType(4);
        for (int i = 0; i < 200; i++) {
            Individual[] ind = new Individual[3];
            // Three new trees per round: the first two are crossed, the second then has its ERCs
            // mutated, and only the third, which is tree-mutated, has its size checked.
            for (int j = 0; j < 3; j++) ind[j] = new Individual(params.getTreeBuilder().createTree(params), 4);
            Crossover.produceOffspring(ind[0], ind[1], e);
            Mutation.mutateERCs(ind[1], params);
            Mutation.mutateTree(ind[2], params);
            assertTrue(ind[2].getTreeSize() <= params.getMaxTreeSize());
            for (Individual one : ind) {
                assertEquals(4, one.getTree().getReturnType());
                // The root's back link to its individual is what replaceMyselfWith uses when a
                // whole tree is swapped.
                assertSame(one, one.getTree().root);
                check(one.getTree(), null);
            }
        }
    }
}
