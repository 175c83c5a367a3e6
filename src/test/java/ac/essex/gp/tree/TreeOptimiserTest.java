/*
 * Checks that TreeOptimiser.optimise folds constant subtrees without changing the tree's results.
 */
package ac.essex.gp.tree;

import ac.essex.gp.individuals.Individual;
import ac.essex.gp.nodes.*;
import ac.essex.gp.nodes.ercs.BasicERC;
import ac.essex.gp.nodes.haar.*;
import ac.essex.gp.util.DataStack;
import org.junit.Test;

import static ac.essex.gp.nodes.NodesTest.*;
import static org.junit.Assert.*;

public class TreeOptimiserTest {

    @Test
    public void foldsConstantsKeepingValues() {
        // Folding 2*3 and 4/0 leaves 5 nodes; with X = 3 the result 8 means 4/0 folds to 1.
        Individual ind = new Individual(n(new Add(), n(new Mul(), c(2), c(3)), n(new Sub(), new X(), n(new Divide(), c(4), c(0)))), 2);
        DataStack data = new DataStack();
        data.setX(3);
        TreeOptimiser.optimise(ind, null);
        assertEquals(5, ind.getTreeSize());
        assertEquals(8, ind.execute(data), 0);

        ind = new Individual(n(new Mul(), c(2), c(3)), 2);
        TreeOptimiser.optimise(ind, null);
        assertEquals(6, ((BasicERC) ind.getTree()).getValue(), 0);
        // A fully folded tree becomes one constant whose root field still points at the
        // individual.
        assertSame(ind, ind.getTree().root);

        // This tree keeps all 7 nodes, so a feature over ERCs is not folded.
        ind = new Individual(n(new Add(), n(new OneRectangleFeature(), new XERC(), new YERC(), new WidthERC(), new HeightERC()), c(1)), 2);
        TreeOptimiser.optimise(ind, null);
        assertEquals(7, ind.getTreeSize());
    }
}
