/*
 * Links every MetaNode type into one chain that ends in End, then runs it with a GPParams stored
 * under the "params" key. Each node writes its own value into the matching setting and then runs
 * its child. The test then checks each setting against the value of the node that set it.
 */
package ac.essex.gp.nodes.meta;

import ac.essex.gp.params.GPParams;
import ac.essex.gp.util.DataStack;
import org.junit.Test;

import static org.junit.Assert.*;

public class MetaNodesTest {

    /** A chain of every setting: each sets its own parameter on "params" and runs its child. */
    @Test public void chainSetsEachParameter() {
        MetaNode[] n = {new BreedSizePercentage(), new TournamentSizePercentage(), new CrossoverProbability(),
                new PointMutationProbability(), new ERCMutateProbability(), new ERCJitterProbability(),
                new MaxTreeSize(), new PopulationSize()};
        // Child 0 of each node is the next node in the array, and the last node gets an End so
        // that the chain stops.
        for (int i = 0; i < n.length; i++) n[i].setChild(0, i < n.length - 1 ? n[i + 1] : new End());
        GPParams p = new GPParams();
        DataStack d = new DataStack();
        d.add("params", p);
        // Running the head runs the whole chain, because each node executes its child after
        // setting its parameter.
        n[0].execute(d);
        // The population size is checked first, because the next line overwrites it so that the
        // percentages have a known base.
        assertEquals((int) n[7].value, p.getPopulationSize());
        p.setPopulationSize(100); // breed and tournament sizes are these percentages of it
        assertEquals((int) n[0].value, p.getBreedSize());
        assertEquals((int) n[1].value, p.getTournamentSize());
        assertEquals(n[2].value, p.getCrossoverProbability(), 0);
        assertEquals(n[3].value, p.getPointMutationProbability(), 0);
        assertEquals(n[4].value, p.getERCmutateProbability(), 0);
        assertEquals(n[5].value, p.getERCjitterProbability(), 0);
        assertEquals((int) n[6].value, p.getMaxTreeSize());
    }
}
