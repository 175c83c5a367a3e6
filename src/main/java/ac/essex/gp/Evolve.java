package ac.essex.gp;

import ac.essex.gp.genetics.Breeder;
import ac.essex.gp.individuals.Individual;
import ac.essex.gp.interfaces.GPActionListener;
import ac.essex.gp.interfaces.console.ConsoleListener;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.Problem;
import ac.essex.gp.problems.coevolve.CoevolutionProblem;
import ac.essex.gp.selection.TournamentSelection;
import ac.essex.gp.tree.TreeOptimiser;
import ac.essex.gp.util.DataStack;
import ac.essex.gp.util.DeepCopy;

import java.util.Collections;
import java.util.Vector;

/**
 * <p>Title: sxEC</p>
 * <p>Description: Java Evolutionary Computation Framework</p>
 *
 */

public class Evolve extends Thread {

    /** The name of the application **/
    public static final String APP_NAME = "sxGP v0.1.01";

    /** The problem definition, the task. **/
    protected Problem p;
    /** The GP parameters. **/
    protected GPParams params;
    /** The interface output interactivity. **/
    public GPActionListener gpinterface;

    /** Used for stopping the evolution, internally. **/
    public volatile boolean stopFlag = false;
    /** Used to force evolution to perform the next run. **/
    public boolean smack = false;
    /** Used if a fatal exception occurs, stop the evolution. **/
    boolean fatal = false;
    /** Should we make a fresh population and discard all the evolution so far? **/
    protected boolean requestFreshPopulation = false;
    /** Hold the best individual from this generation, used for size limiting. **/
    protected Individual bestOfGeneration;

    /** Make a new population in the next generation. **/
    public void requestFreshPopulation(){ requestFreshPopulation = true; }

    /** Create a new evolutionary process. Use default properties and interface. **/
    public Evolve(Problem p){ this(p, null, new ConsoleListener()); }
    public Evolve(Problem p, GPActionListener stats){ this(p, null, stats); }
	/**
	 * Create a new evolutionary process. Default parameters are used if none are given.
	 */
	public Evolve(Problem p, GPParams params, GPActionListener gpInterface) {
		this.p = p;
        this.gpinterface = gpInterface;

        if(params==null) this.params = new GPParams();
        else this.params = params;

        // if custom params were not given, allow this gp app to instantiate
        // them... e.g. for gui, this may have been done already
        if(!this.params.hasBeenInitialised){
            p.initialise(this, this.params);
            this.params.hasBeenInitialised = true;
        }

        // customise, regardless of if custom params were passed or not
        if(!this.params.hasBeenCustomised){
            p.customiseParameters(this.params);
            this.params.hasBeenCustomised = true;
        }
	}

    /** Used to return timing information from an evolution run. **/
    protected long totalTime = -1;
    /** Return the total time for an evolution run. **
     * @return long
     */
    public long getTotalTime(){ return totalTime; }

	/**
	 * If fatal() has been called, this returns before any listener callback, so onStartEvolution
	 * is never sent and totalTime stays at -1.
	 */
	public void run(){
        if(fatal){
            System.err.println("Fatal: Evolve stopped.");
            return;
        }
        long startTime = System.currentTimeMillis();

        gpinterface.onStartEvolution(this, p);

        // initialise whatever needs to be from the problem definition, once it's had time to work
        if (p instanceof CoevolutionProblem)
            ((CoevolutionProblem) p).initialiseClassifiers(params);

        // The extra 10 is only spare starting capacity; the Vector still grows if the tree builder
        // adds more.
        Vector<Individual> population = new Vector<Individual>(params.getPopulationSize() + 10);

        // generate the population as specified in params
        params.getTreeBuilder().generatePopulation(population, params);

		// The run ends when the generation count is reached, when stopFlag is set by another
		// thread or by the time limit below, or on the break after an ideal individual or the last
		// generation.
		for(int g=0; g < params.getGenerations() && !stopFlag; g++){
			gpinterface.onGenerationStart(g);

            // for each generation, make sure the tree size limit is correct, given that various parameters can affect it
            if (params.isDynamicSizeLimitingOn()) {
                // if we're not on the first generation, we can update params for the size limiting
                if (bestOfGeneration == null) // shouldn't be null unless this a new run or pop
                    params.setCutoffSize(params.getDynamicSizeLimitingInitSize());
                else {
                    // if best individual is less than initSize, set cutoffSize to be twice the size of the tree
                    if (bestOfGeneration.getTreeSize() < params.getDynamicSizeLimitingInitSize())
                        params.setCutoffSize(bestOfGeneration.getTreeSize() * 2);
                        // otherwise, set it to be some weighted size
                    else params.setCutoffSize((int)
                            (params.getDynamicSizeLimitingMaxNewWeight() * bestOfGeneration.getTreeSize()));
                    // equally, the max tree size can be increased as we progress, to give trees more breathing room
                    params.setMaxTreeSize(params.getCutoffSize());
                }
            }

			// Evaluate the entire population
			for(int i=0; i < population.size(); i++){
				Individual individual = population.elementAt(i);
				// This counts every individual, including those given worst fitness by the size
				// cutoff without being evaluated.
				gpinterface.incrementIndividualEvaluations();

                // Apply dynamic size-limiting; if the individual is too big, remove it before
                // it needs evaluating, i.e. give it worst fitness (it will be crossed out anyway)
                if (params.getCutoffSize()>-1 && individual.getTreeSize()>params.getCutoffSize())
                    individual.setWorstFitness();
                // otherwise, evaluate it and see how it does
                else
				    p.evaluate(individual, new DataStack(), this);
			}

			// Either start over with a fresh population, or sort and breed
			if(requestFreshPopulation){
				// Reset before regenerating, so each request replaces the population only once.
				requestFreshPopulation = false; // make sure this is reset

				// This branch skips sorting, so bestOfGeneration and the listener's best
				// individual keep the previous generation's values. No ideal check happens for
				// this generation.
				gpinterface.onGenerationEnd(g);

                System.out.print("// Generating fresh population");

                // simply generate a whole new population
                population = new Vector<Individual>(params.getPopulationSize() + 10);
                params.getTreeBuilder().generatePopulation(population, params);
                System.out.println(" ... done");

                // suggest that the virtual machine does garbage collection
                System.gc();
			} else {
				// Elites are copied from index 0 onwards, so the natural ordering of Individual
				// must put the fittest first.
				Collections.sort(population); // sort the population

				// Store the best individual of this generation in bestOfGeneration
                bestOfGeneration = p.getBestIndividual(population);
				gpinterface.setBestIndividual(bestOfGeneration);
                gpinterface.onGenerationEnd(g);

				// Continue unless an ideal individual was found or the last generation was reached
				if(bestOfGeneration.getKozaFitness() > 0 && g < params.getGenerations()-1){

					// Create the new generation
					Vector<Individual> nextGeneration = new Vector<Individual>(params.getPopulationSize());

					// Put most elite individuals into the new generation
                    DeepCopy copier = new DeepCopy();
					// Elites are deep copied, so anything later done to the same objects as
					// parents cannot change them. getEliteCount() must not exceed the population
					// size.
					for(int i=0; i < params.getEliteCount(); i++){
						nextGeneration.add((Individual) copier.copy(population.elementAt(i)));
					}

                    // Do Tournament Selection for the next generation
					TournamentSelection selector = new TournamentSelection(params, population);

                    // Store all parents in here
					Vector<Individual> parents = new Vector<Individual>(params.getBreedSize());

                    // In each iteration, one parent is selected by tournament
					for(int i=0; i < params.getBreedSize(); i++){

                        // select parent
                        Individual bestInTournament = selector.select();
						// Parents are references into the current population, and one individual
						// may be picked more than once.
						parents.add(bestInTournament);
					}

                    // If optimisation is enabled, perform on parents
                    if(params.isOptimisationEnabled()){
                        for(int i=0; i < parents.size(); i++){
                            Individual parent = parents.elementAt(i);
                            // Fail fast if the selector ever returns null, rather than passing it
                            // to the optimiser.
                            if(parent == null) throw new RuntimeException("Parent is null");
                            TreeOptimiser.optimise(parent, params);
                        }
                    }

                    // co-evolving problems evaluate and evolve their classifiers
                    if (p instanceof CoevolutionProblem) {
                        ((CoevolutionProblem) p).evaluateClassifiers(population);
                        ((CoevolutionProblem) p).evolveClassifiers(params);
                    }

                    // breed parents for the next generation
					Breeder.createNewGeneration(parents, nextGeneration, this);
				
					// Kill and clear the rest!
					selector = null;
					// Clearing these references before System.gc() lets the old population be
					// collected. population is reassigned straight after.
					parents = null;
                    copier = null;
					population = null;
                    // suggest that the virtual machine does garbage collection
                    System.gc();
					population = nextGeneration;
				} else {
					// Only an exact fitness of 0 is reported as ideal. Otherwise this is simply
					// the last generation.
					if(bestOfGeneration.getKozaFitness() == 0)
						gpinterface.setIdeal(true);
					gpinterface.onEndEvolution(g, params);
                    // On this path onFinish runs here with the best individual and again after the
                    // loop with null.
                    p.onFinish(bestOfGeneration, this);
					break;
				}
			}

            // check total run time wasn't exceeded
            if (params.getMaxTime()>0) {
                // Elapsed whole seconds, truncated. For example, 30,999 ms gives 30, which stops a
                // 30-second run. The check runs after each generation, so a run can overrun by up
                // to one generation.
                long time = (System.currentTimeMillis() - startTime) / 1000;
                if (time >= params.getMaxTime())
                    stopFlag = true;
            }
		}

        // Milliseconds, unlike the per-second max time check above.
        totalTime = System.currentTimeMillis() - startTime;

        // This is also reached when the time limit set stopFlag, not only on an external stop.
        if(stopFlag)
            gpinterface.onStopped();

        p.onFinish(null, this);
	}

    /** Find and return the best of generation individual. **
     * @return Individual
     */
    public Individual getBestOfGeneration(){
        // Null until the first generation has been sorted, and after a fresh population it still
        // holds the previous generation's best.
        return bestOfGeneration;
    }

    /** Return the current parameters being used for this run. **
     * @return GPParams
     */
    public GPParams getParams(){ return params; }
    /** Return the problem definition for this run. **
     * @return Problem
     */
    public Problem getProblem(){ return p; }
    /** Return the GPActionListener. Used for info, onGenerationStart, onEndEvolution etc. **
     * @return GPActionListener
     */
    public GPActionListener getListener(){ return gpinterface; }
    /** Pass a fatal error to the gpInterface and stop the evolution. **
     * @param message
     */
    public void fatal(String message){
        gpinterface.fatal(message);
        // fatal is only read at the start of run(), so calling this mid-run does not end the
        // current loop.
        fatal = true;
    }
    /** Send an informative message to the gpInterface. **
     * @param message
     */
    public void message(String message){
        gpinterface.message(message);
    }
}
