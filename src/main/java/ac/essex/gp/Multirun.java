/*
 * Repeats one problem fifty times, capping each run at 1000 generations and 30 seconds, and prints
 * one comma-separated line per run as soon as it finishes. The problem is built once by
 * getProblem, which subclasses override to swap the task, and that same instance is handed to
 * every Evolve. Each run has fresh parameters and its own console listener. From that listener
 * come the best individual's fitness, hits and size, the generation reached, the evaluation count
 * and the time.
 */
package ac.essex.gp;

import ac.essex.gp.interfaces.console.ConsoleListener;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.Problem;
import ac.essex.gp.problems.misc.MathsProblem;
import ac.essex.ooechs.imaging.commons.StatisticsSolver;

import java.util.Vector;

/**
 * <p>Title: sxEC</p>
 * <p>Description: Java Evolutionary Computation Framework</p>
 *
 */

public class Multirun {

    public static final int
        NUM_RUNS = 50, // how many runs to perform
        NUM_GENERATIONS = 1000, // how many generations to run for
        MAX_TIME = 30;

	public static void main(String[] args) throws Exception {
        new Multirun();
    }

    public Multirun() throws Exception {
        Problem p = getProblem();

        System.out.println("--------------------------------------------------------------");
        System.out.println("sxGP EVOLVE MULTIRUN v1.01");
        System.out.println(p.getName());
        System.out.println("\nRun, Generation, Fitness, Hits, Size, Inds, Total Time");

        Vector<ConsoleListener> interfaces = new Vector<ConsoleListener>(NUM_RUNS);
        StatisticsSolver hits = new StatisticsSolver(NUM_RUNS);
        StatisticsSolver inds = new StatisticsSolver(NUM_RUNS);
        StatisticsSolver size = new StatisticsSolver(NUM_RUNS);
        StatisticsSolver time = new StatisticsSolver(NUM_RUNS);

        // start the runs
        for (int i = 0; i < NUM_RUNS; i++) {
            // use one interface for each run and store interfaces
            ConsoleListener consoleInterface = new ConsoleListener(1);
            interfaces.add(consoleInterface);

            GPParams params = new GPParams();
            params.setGenerations(NUM_GENERATIONS);
            // Evolve compares elapsed whole seconds against this only after a generation finishes,
            // so a run can pass 30 seconds by up to one generation.
            params.setMaxTime(MAX_TIME);
            // With fresh parameters each run, the constructor initialises and customises the
            // shared problem again, unless GPParams already starts with those flags set.
            Evolve e = new Evolve(p, params, consoleInterface);
            e.run();

            // A run may also stop before the generation or time limit, as soon as the best
            // individual's Koza fitness reaches zero.
            hits.addData(consoleInterface.getBestIndividual().getHits());
            inds.addData(consoleInterface.getTotalIndividualsEvaluated());
            size.addData(consoleInterface.getBestIndividual().getTreeSize());
            time.addData(consoleInterface.getTotalTime());

            System.out.print(i);
            System.out.print(", "+consoleInterface.getGeneration());
            System.out.print(", "+consoleInterface.getBestIndividual().getKozaFitness());
            System.out.print(", "+consoleInterface.getBestIndividual().getHits());
            System.out.print(", "+consoleInterface.getBestIndividual().getTreeSize());
            System.out.print(", "+consoleInterface.getTotalIndividualsEvaluated());
            System.out.print(", "+consoleInterface.getTotalTime()+"\n");

            System.gc(); // suggest to the virtual machine that now is probably a good time to run the garbage collector
        }
    }

    // override this in subclasses
    public Problem getProblem() throws Exception {
        // This is the task used when a subclass does not override the method.
        return new MathsProblem();
    }
}
