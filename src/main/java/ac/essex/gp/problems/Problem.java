package ac.essex.gp.problems;

import ac.essex.gp.Evolve;
import ac.essex.gp.individuals.Individual;
import ac.essex.gp.interfaces.GPActionListener;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.util.DataStack;

import java.util.Vector;

/**
 * Base class for every GP problem. The type field chooses between TYPE_STANDARD_GP and
 * TYPE_SUB_GENERATIONAL_GP, and subclasses fix it through their constructor.
 */
public abstract class Problem {

	/**
	 * Identifies this problem as a regular GP problem.
	 */
	public static final int TYPE_STANDARD_GP = 1;

	/**
	 * Identifies this problem as a sub-generational GP problem.
	 */
	public static final int TYPE_SUB_GENERATIONAL_GP = 2;

	/**
	 * Holds one of the TYPE_ constants. It is set once in the constructor, and no method shown
	 * here changes it.
	 */
	protected int type;

	public Problem(int type) {
		this.type = type;
	}

	public int getType() {
		return this.type;
	}

	/**
	 * Customise the GP parameters for this Problem. You are given a reference
	 * to a GPParams object that contains sensible defaults - feel free to
	 * modify these as you like!
	 */
	public abstract void customiseParameters(GPParams p);

	/**
	 * Returns a really short description of the problem.
	 */
	public abstract String getName();

	/**
	 * Returns the number of classes in this problem.
	 */
	public abstract int getClassCount();

	/**
	 * Initialise the problem. You should use this method to register all of the
	 * Nodes that you wish to use in GP.
	 */
	public abstract void initialise(Evolve evolution, GPParams p);

	/**
	 * Evaluate the supplied individual using some data.
	 * 
	 * Note: This individual needs to be *evaluated*, and needs to have a
	 * non-zero fitness value. The way that the algorithm determines the
	 * fitness/ranking of individuals depends entirely on the type of fitness,
	 * therefore, when implementing this function you must determine which
	 * fitness style you wish to use.
	 * 
	 * Theoretically, you can use this function however you want, as long as the
	 * individual is correctly evaluated. You are provided with a reference to
	 * the algorithm data stack in this function - manipulate it before, after
	 * and during evaluation to get any additional information you need.
	 * 
	 * @see ac.essex.gp.individuals.Individual
	 * 
	 * @param ind
	 *            The individual to evaluate.
	 * @param data
	 *            The data stack that can be accessed or manipulated.
	 * @param evolution
	 *            A reference to the Evolve (GP) algorithm.
	 */
	public abstract void evaluate(Individual ind, DataStack data, Evolve evolution);

	/**
	 * Optionally provide a human-interpretable desrcription to a supplied
	 * performer program, such as a data graph. This is total free-reign, and the
	 * data-type is completely up to the Problem.
	 * 
	 * Note: This function may need to make assumptions about the problem, such
	 * as the number/size/etc of inputs. If this function is called on the wrong
	 * problem, you will end up falling over your own code!
	 * 
	 * @param l
	 *            Reference to the listener.
	 * @param ind
	 *            The individual to describe.
	 * @param data
	 *            The dataStack that the individual will need to execute / use.
	 * @param tick
	 *            A counter the programmer can use to represent updates if they
	 *            want.
	 * 
	 * @return Anything. A string, an object, a graphical representation. It
	 *         really doesn't matter as long as it is interpretable by the
	 *         listener. The default returns null.
	 */
	public Object describe(GPActionListener l, Individual ind, DataStack data, int tick) {
		// Subclasses that can draw an individual override this. A caller has to accept null here.
		return null;
	}

	/**
	 * Just a nice way to notify the problem that evolution has finished.
	 */
	public void onFinish(Individual best, Evolve evolution) {
	}

	/**
	 * Retrieve the best individual from the supplied population for this
	 * problem. This may just be the user-defined fitness (i.e. just pick [0] in
	 * the vector), or it may be anything else.
	 * 
	 * Ultimately if you don't know what to do with this, don't bother
	 * implementing it - the default is to simply return the first individual in
	 * the population.
	 * 
	 * @see ac.essex.gp.individuals.Individual
	 * 
	 * @param sortedPopulation
	 *            The population of sorted individuals, to be selected from.
	 * 
	 * @return The optimal individual(s)
	 */
	public Individual getBestIndividual(Vector<Individual> sortedPopulation) {
		// Assumes the vector is non-empty and already sorted with the best individual first. An
		// empty vector makes elementAt throw ArrayIndexOutOfBoundsException.
		return sortedPopulation.elementAt(0); // select user-fitness best
	}
}
