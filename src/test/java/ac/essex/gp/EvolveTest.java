/*
 * Runs small evolutions of the maths problem and checks each generation through a listener. It
 * checks that the best fitness never worsens except right after a requested fresh population. It
 * also checks that the cutoff size follows its growth rule and bounds the best tree. Further tests
 * cover the time limit, the fresh population and the rows printed by a multirun.
 */
package ac.essex.gp;

import ac.essex.gp.individuals.Individual;
import ac.essex.gp.interfaces.console.ConsoleListener;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.Problem;
import ac.essex.gp.problems.misc.MathsProblem;
import ac.essex.gp.util.DataStack;
import org.junit.Test;

import java.io.*;
import java.util.Vector;

import static org.junit.Assert.*;

public class EvolveTest {

    /** Checks elitism and size limiting each generation; asks for a fresh population at fresh. */
    static class Watch extends ConsoleListener {
        Evolve e;
        /**
         * A fresh value of -1 matches no generation, so no fresh population is requested unless a
         * test sets one; s holds the best tree size as the generation starts, or 0 before any best
         * exists.
         */
        int fresh = -1, s;
        Vector<Individual> best = new Vector<Individual>();

        public void onStartEvolution(Evolve e, Problem p) {
            super.onStartEvolution(e, p);
            this.e = e;
            best.clear();
        }

        public void onGenerationStart(int g) {
            super.onGenerationStart(g);
            if (g == fresh) e.requestFreshPopulation();
            s = e.getBestOfGeneration() == null ? 0 : e.getBestOfGeneration().getTreeSize();
        }

        public void onGenerationEnd(int g) {
            super.onGenerationEnd(g);
            Individual b = e.getBestOfGeneration();
            // Generation 0 has nothing to compare with, and the generation after a fresh request
            // is exempt; with fresh = 1, generation 2 is skipped.
            if (g > 0 && g != fresh + 1) assertTrue(b.getKozaFitness() <= best.lastElement().getKozaFitness());
            int cutoff = e.getParams().getCutoffSize();
            // The cutoff is 30 with no earlier best, double the best size below 30, and 1.25 times
            // it truncated otherwise: s = 12 gives 24, s = 30 gives 37, s = 40 gives 50.
            assertEquals(s == 0 ? 30 : s < 30 ? 2 * s : (int) (1.25 * s), cutoff);
            assertTrue(b.getTreeSize() <= cutoff);
            best.add(b);
        }
    }

    /** MathsProblem with 20 individuals, never ideal. */
    static MathsProblem small(final int generations) {
        return new MathsProblem() {
            public void customiseParameters(GPParams params) {
                super.customiseParameters(params);
                // The problem's own customisation runs first, so these two values override it.
                params.setPopulationSize(20);
                params.setGenerations(generations);
            }

            public void evaluate(Individual ind, DataStack data, Evolve e) {
                super.evaluate(ind, data, e);
                ind.setKozaFitness(ind.getKozaFitness() + 1);
            }
        };
    }

    @Test
    public void libraryRunFallsToIdeal() {
        Watch w = new Watch();
        // Up to 10 runs share one listener, whose best list is cleared at each start; the loop
        // stops once a run ended ideal after more than one generation.
        for (int i = 0; i < 10 && !(w.bestIndividualWasIdeal() && w.best.size() > 1); i++)
            new Evolve(new MathsProblem(), w).run();
        assertTrue(w.best.firstElement().getKozaFitness() > 0 && w.bestIndividualWasIdeal());
        assertEquals(8, w.getBestIndividual().getHits());
    }

    @Test
    public void multirunPrintsARowPerRun() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Multirun prints its table to standard output, which is captured here; constructing it is
        // enough to do the runs, as nothing else is called on it.
        System.setOut(new PrintStream(bytes));
        new Multirun() {
            public Problem getProblem() {
                return small(3);
            }
        };
        System.setOut(out);
        String[] lines = bytes.toString().split("\n");
        assertEquals("Maths Problem", lines[2]);
        int rows = 0;
        // Rows are counted in order: a line counts only if it starts with the current count and ",
        // 2, " and has 7 fields, so "0, 2, ..." must come before "1, 2, ...".
        for (String line : lines) if (line.startsWith(rows + ", 2, ") && line.split(", ").length == 7) rows++;
        assertEquals(Multirun.NUM_RUNS, rows);
    }

    @Test
    public void freshPopulationAndTimeLimit() {
        Watch w = new Watch();
        w.fresh = 1;
        new Evolve(small(12), w).run();
        assertEquals(12, w.best.size());
        // A request made as generation 1 starts first shows in generation 2: generation 1 still
        // reports generation 0's best object, and generation 2 reports a different one.
        assertSame(w.best.get(0), w.best.get(1));
        assertNotSame(w.best.get(1), w.best.get(2));

        w.fresh = -1;
        GPParams params = new GPParams();
        params.setMaxTime(1);
        // With unbounded generations only the one-second limit can end the run, so the total time
        // in milliseconds must be at least 1000 and well under 10000.
        new Evolve(small(Integer.MAX_VALUE), params, w).run();
        assertTrue(w.getTotalTime() >= 1000 && w.getTotalTime() < 10000);
    }
}
