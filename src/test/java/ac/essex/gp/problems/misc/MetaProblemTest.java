/*
 * Evolves GP settings for MathsProblem through MetaProblem, using 2 individuals for 1 generation.
 * Each evaluation runs the inner evolution through the superclass. It then runs the same tree on a
 * fresh GPParams and checks that the population size the outer run left under "params" is the
 * same. Finally the best result's fitness range and Java text are checked.
 */
package ac.essex.gp.problems.misc;

import ac.essex.gp.Evolve;
import ac.essex.gp.individuals.Individual;
import ac.essex.gp.interfaces.console.ConsoleListener;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.util.DataStack;
import org.junit.Test;

import static org.junit.Assert.*;

public class MetaProblemTest {

    /** Two settings, one generation; the inner runs keep each setting's population size. */
    @Test public void metaRun() {
        ConsoleListener l = new ConsoleListener();
        new Evolve(new MetaProblem(new MathsProblem()) {
            public void customiseParameters(GPParams p) {
                // The superclass settings are applied first, so the smaller population and
                // generation count here replace them.
                super.customiseParameters(p);
                p.setPopulationSize(2);
                p.setGenerations(1);
            }

            public void evaluate(Individual ind, DataStack data, Evolve e) {
                // The superclass runs the inner evolution and leaves the GPParams it used in data
                // under "params".
                super.evaluate(ind, data, e);
                GPParams set = new GPParams();
                // The fresh settings start from MathsProblem's own customisation, and the tree's
                // nodes then overwrite them when it executes.
                new MathsProblem().customiseParameters(set);
                DataStack d = new DataStack();
                d.add("params", set);
                ind.execute(d);
                assertEquals(set.getPopulationSize(), ((GPParams) data.get("params")).getPopulationSize());
            }
        }, l).run();
        Individual best = l.getBestIndividual();
        // five runs of at least 10 individuals each
        assertTrue(best.getKozaFitness() >= 50 && best.getKozaFitness() < Double.MAX_VALUE);
        // The evolved chain always ends in an End node, so its Java text names it.
        assertTrue(best.toJava().contains("End"));
    }
}
