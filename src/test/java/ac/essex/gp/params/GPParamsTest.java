/*
 * Registers ERCs and an ADF node's params object in GPParams, then checks that clearADFs removes
 * only the ADF, that terminals can be looked up by type and range, and how the breed and
 * tournament sizes come from percentages of the population size.
 */
package ac.essex.gp.params;

import ac.essex.gp.nodes.*;
import ac.essex.gp.nodes.ercs.*;
import org.junit.Test;

import static org.junit.Assert.*;

public class GPParamsTest {

    @Test
    public void registeredNodesAndSizes() {
        GPParams p = new GPParams();
        p.registerNode(new SmallIntERC());
        BoolERC tree = new BoolERC();
        // ADF 7 wraps its tree in a params object, and that object is what gets registered and
        // later makes new ADFNode instances.
        ADFNodeParams adf = new ADFNode(7, tree, 3).createNodeParamsObject();
        p.registerNode(adf);
        p.registerNode(new PercentageERC());
        ADFNode made = (ADFNode) adf.getInstance();
        // A made instance keeps ID 7 but does not hold the original tree object.
        assertTrue(made.getID() == 7 && made.getTree() != tree);
        p.clearADFs();
        // Of the three registrations, two remain after clearADFs, and no type-3 terminal is left.
        assertTrue(p.getNodes().size() == 2 && p.getTerminalNodeByType(3, -1) == null);
        p.registerNode(adf);
        assertSame(adf, p.getTerminalNodeByType(3, -1));
        assertTrue(p.getTerminalNodeByType(2, 3).getInstance() instanceof PercentageERC);
        // breed and tournament sizes from percentages
        p.setPopulationSize(200);
        p.setBreedSizePercentage(25);
        p.setTournamentSizePercentage(5);
        assertEquals(50, p.getBreedSize());
        assertEquals(10, p.getTournamentSize());
        // 0.1% of 200 is 0.2, yet the tournament size comes out as 1, not 0.
        p.setTournamentSizePercentage(0.1);
        assertEquals(1, p.getTournamentSize());
    }
}
