package ac.essex.gp.interfaces.console;

import ac.essex.gp.Evolve;
import ac.essex.gp.individuals.Individual;
import ac.essex.gp.interfaces.GPActionListener;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.Problem;

/**
 * Prints a run's progress to the console. Verbosity 0 prints only fatal errors; 1 also prints
 * messages and, at the end of each run, the best individual's fitness, hits and size; 2 (the
 * default) also prints a line per generation and the best individual's Java source at the end.
 * One listener may watch several runs in turn: each run starts with its counts cleared.
 */
public class ConsoleListener extends GPActionListener {

    protected int verbosity;
    protected Problem problem;
    protected long startTime, totalTime;
    protected int generation;
    protected boolean ended;

    public ConsoleListener() {
        this(2);
    }

    public ConsoleListener(int verbosity) {
        this.verbosity = verbosity;
    }

    public void onStartEvolution(Evolve e, Problem p) {
        problem = p;
        startTime = System.currentTimeMillis();
        totalTime = 0;
        generation = 0;
        totalIndividualsEvaluated = 0;
        bestIndividual = null;
        isIdeal = false;
        ended = false;
        if (verbosity > 1) System.out.println("// " + Evolve.APP_NAME + ": " + p.getName());
    }

    public void onGenerationStart(int generation) {
        this.generation = generation;
    }

    public void onGenerationEnd(int generation) {
        if (verbosity > 1 && bestIndividual != null)
            System.out.println("// Generation " + generation + ", fitness: " + bestIndividual.getKozaFitness()
                    + ", hits: " + bestIndividual.getHits() + ", size: " + bestIndividual.getTreeSize());
    }

    public void onGoodIndividual(Individual ind) {
        if (verbosity > 1) System.out.println("// Good individual: " + ind);
    }

    public void onEndEvolution(int generation, GPParams params) {
        end(isIdeal ? "Found ideal individual" : "Reached generation " + generation);
    }

    public void onStopped() {
        end("Stopped at generation " + generation);
    }

    /** Records the run's time and prints its best individual, once per run. **/
    protected void end(String how) {
        if (ended) return;
        ended = true;
        totalTime = System.currentTimeMillis() - startTime;
        if (verbosity < 1 || bestIndividual == null) return;
        System.out.println("// " + how + " after " + totalTime + " ms. Best: fitness: " + bestIndividual.getKozaFitness()
                + ", hits: " + bestIndividual.getHits() + ", size: " + bestIndividual.getTreeSize());
        if (verbosity > 1)
            System.out.println(problem.getType() == Problem.TYPE_STANDARD_GP ? bestIndividual.toJava() : bestIndividual.toString());
    }

    public void fatal(String message) {
        System.err.println("Fatal: " + message);
    }

    public void message(String message) {
        if (verbosity > 0) System.out.println("// " + message);
    }

    /** Milliseconds from the start to the end (or stop) of the last run. **/
    public long getTotalTime() {
        return totalTime;
    }

    /** The last generation the last run reached. **/
    public int getGeneration() {
        return generation;
    }
}
