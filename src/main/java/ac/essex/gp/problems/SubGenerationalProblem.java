package ac.essex.gp.problems;

import ac.essex.gp.individuals.SubGenerationalIndividual;

/**
 * A problem that requires some level of sub-generational evolution.
 * 
 * You must implement a method getStrongClassifier() that returns a single
 * individual that solves the problem at hand.
 * 
 */
public abstract class SubGenerationalProblem extends Problem {

	/**
	 * Always passes TYPE_SUB_GENERATIONAL_GP, so no subclass can report the standard type through
	 * this constructor.
	 */
	public SubGenerationalProblem() {
		super(Problem.TYPE_SUB_GENERATIONAL_GP);
	}

	/**
	 * @return An Individual containing the grouped (if necessary)
	 *         strong-classifiers.
	 */
	public abstract SubGenerationalIndividual getStrongClassifier();

}
