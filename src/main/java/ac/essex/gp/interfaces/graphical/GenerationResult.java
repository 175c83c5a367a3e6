package ac.essex.gp.interfaces.graphical;

import ac.essex.gp.individuals.Individual;

/**
 * The best individual at one point of a run, stamped with its generation and the time since the
 * run started. The GP Summary dialog writes these as CSV rows.
 */
public class GenerationResult {

    public int generation;
    public Individual individual;
    public long millisSinceStart;

    public GenerationResult(int generation, Individual individual, long millisSinceStart) {
        this.generation = generation;
        this.individual = individual;
        this.millisSinceStart = millisSinceStart;
    }

    /**
     * The column names matching toCSV.
     */
    public static String getCSVHeader() {
        return "Generation,Time (ms),Fitness,Hits,Size";
    }

    /**
     * One CSV row: generation, time, fitness, hits, size.
     */
    public String toCSV() {
        return generation + "," + millisSinceStart + "," + individual.getKozaFitness() + ","
                + individual.getHits() + "," + individual.getTreeSize();
    }
}
