/*
 * Runs ten independent evolutions of a decision-tree shape classification problem, one after
 * another on the calling thread, and then summarises them. Each run gets its own problem,
 * parameters and console listener. After a run finishes, the best individual's hits and tree size
 * and the listener's total time are read back into three statistics collectors. A per-run table is
 * then printed, followed by the means and the standard deviation of hits.
 */
package ac.essex.gp;

import ac.essex.gp.interfaces.console.ConsoleListener;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.Problem;
import ac.essex.gp.problems.shape.JasmineDecisionTreeProblem;
import ac.essex.ooechs.imaging.commons.StatisticsSolver;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Vector;

public class EvolveBatch {

    public static final int
        NUM_RUNS = 10, // how many runs to perform
        NUM_GENERATIONS = 200; // how many generations to run for

    public static void main(String[] args) throws Exception {
        System.out.println("--------------------------------------------------------------");
        System.out.println("sxGP EVOLVE MULTIRUN v1.01");
        System.out.println("Hits Mean, Hits Std Dev, Size Mean, Time Mean");

        Vector<ConsoleListener> interfaces = new Vector<ConsoleListener>(NUM_RUNS);
        StatisticsSolver
                hits = new StatisticsSolver(NUM_RUNS),
                size = new StatisticsSolver(NUM_RUNS),
                time = new StatisticsSolver(NUM_RUNS);

        // start the runs
        for (int i = 0; i < NUM_RUNS; i++) {
            // use one interface for each run and store interfaces
            ConsoleListener in = new ConsoleListener(1);
            // Listeners are kept so the per-run table can be printed after every run has finished
            // and the progress dots are done.
            interfaces.add(in);

            // A new problem is loaded for every run, so no evaluation state on the problem carries
            // from one run to the next.
            Problem p = new JasmineDecisionTreeProblem(new File("/home/researcher/Desktop/JasmineProjects/ANPR.jasmine"));
            GPParams params = new GPParams();
            params.setGenerations(NUM_GENERATIONS);
            // Only a generation limit is set here; any time limit comes from the GPParams
            // defaults.
            Evolve e = new Evolve(p, params, in);
            System.out.print(".");
            // run is called directly rather than through start, so it blocks until the evolution
            // ends and the listener is complete before it is read.
            e.run();

            // This is whatever Evolve last passed to setBestIndividual, which happens at the end
            // of each generation that sorts the population rather than rebuilding it.
            hits.addData(in.getBestIndividual().getHits());
            size.addData(in.getBestIndividual().getTreeSize());
            time.addData(in.getTotalTime());
        }

        DecimalFormat f = new DecimalFormat("0.0");

        // show run summaries
        System.out.println("\nRun, Hits, Size, Total Time");
        for (int i = 0; i < interfaces.size(); i++) {
            ConsoleListener consoleInterface = interfaces.elementAt(i);

            System.out.print(i);
            System.out.print(", "+consoleInterface.getBestIndividual().getHits());
            System.out.print(", "+consoleInterface.getBestIndividual().getTreeSize());
            System.out.print(", "+consoleInterface.getTotalTime()+"\n");
        }
        System.out.println();

        // show overall stats
        System.out.println("\nAvg Hits, Hits Std Dev, Avg Size, Avg Time");
        System.out.print(", "+f.format(hits.getMean()));
        System.out.print(", "+f.format(hits.getStandardDeviation()));
        System.out.print(", "+f.format(size.getMean()));
        System.out.print(", "+f.format(time.getMean())+"\n");
    }
}
