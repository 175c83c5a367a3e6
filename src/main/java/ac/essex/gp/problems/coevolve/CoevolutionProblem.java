package ac.essex.gp.problems.coevolve;

import ac.essex.gp.individuals.Individual;
import ac.essex.gp.nodes.ADFNode;
import ac.essex.gp.nodes.Return;
import ac.essex.gp.nodes.ercs.BoolERC;
import ac.essex.gp.nodes.ercs.PercentageERC;
import ac.essex.gp.nodes.ercs.SmallDoubleERC;
import ac.essex.gp.nodes.ercs.SmallIntERC;
import ac.essex.gp.nodes.ercs.TinyDoubleERC;
import ac.essex.gp.nodes.logic.AND;
import ac.essex.gp.nodes.logic.Between;
import ac.essex.gp.nodes.logic.Equals;
import ac.essex.gp.nodes.logic.Less;
import ac.essex.gp.nodes.logic.More;
import ac.essex.gp.nodes.logic.OR;
import ac.essex.gp.nodes.shape.AspectRatio;
import ac.essex.gp.nodes.shape.BalanceX;
import ac.essex.gp.nodes.shape.BalanceY;
import ac.essex.gp.nodes.shape.ClosestPixelToCog;
import ac.essex.gp.nodes.shape.Corners;
import ac.essex.gp.nodes.shape.CountHollows;
import ac.essex.gp.nodes.shape.Density;
import ac.essex.gp.nodes.shape.Ends;
import ac.essex.gp.nodes.shape.Joints;
import ac.essex.gp.params.ADFNodeParams;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.Problem;
import ac.essex.gp.tree.Node;
import ac.essex.gp.treebuilders.NodeSizeBuilder;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The Coevolution Problem is a problem for evolving graphical
 * discriminators.
 */
public abstract class CoevolutionProblem extends Problem {

	/**
	 * Parameters used to build the random classifiers.
	 */
	protected GPParams coevolutionParams;

	/**
	 * A list of randomly generated or evolved classifiers. The classifiers are
	 * in ADFNode format, or will be converted to ADFNode when necessary
	 * 
	 * ADFNodes are more generic and technically *could* store multiple
	 * children, which allows for co-evolution of multiple classes at once.
	 * 
	 * DO NOT ADD items directly to this variable, as they may not be correctly
	 * converted. If you do add items directly to the list, then a
	 * conversion-check will be required - yuck!
	 */
	protected Vector<ADFNodeParams> classifiers;

	/**
	 * Last ID handed out by createNewRandomClassifier. It is incremented before use, so the first
	 * classifier gets ID 1.
	 */
	protected long IDcounter;

	/**
	 * In order to simplify things, the mappings between IDs and classifiers are
	 * kept in a reliable structure. This means that although multiple
	 * classifiers could map to the same ID, this doesn't matter as each ID can
	 * only be trusted to link to one of them.
	 */
	protected Hashtable<Long, ADFNodeParams> mappings;

	/**
	 * Builds the separate parameter set used to grow small random classifiers. Its population
	 * size, 25, also caps the pool size in initialiseClassifiers.
	 */
	public CoevolutionProblem() {
		super(Problem.TYPE_STANDARD_GP);

		coevolutionParams = new GPParams();
		coevolutionParams.setReturnType(3);
		coevolutionParams.setMaxTreeSize(10);
		coevolutionParams.setPopulationSize(25);
		
		coevolutionParams.registerNode(new More());
		coevolutionParams.registerNode(new Less());
		coevolutionParams.registerNode(new Equals());
		coevolutionParams.registerNode(new Between());
		
		coevolutionParams.registerNode(new SmallIntERC());
		coevolutionParams.registerNode(new SmallDoubleERC());
		coevolutionParams.registerNode(new TinyDoubleERC());
		coevolutionParams.registerNode(new PercentageERC());
		
		coevolutionParams.registerNode(new Corners());
		coevolutionParams.registerNode(new CountHollows());
		coevolutionParams.registerNode(new BalanceX());
		coevolutionParams.registerNode(new BalanceY());
		coevolutionParams.registerNode(new Density());
		coevolutionParams.registerNode(new AspectRatio());
		coevolutionParams.registerNode(new ClosestPixelToCog());
		coevolutionParams.registerNode(new Joints());
		coevolutionParams.registerNode(new Ends());
		
		coevolutionParams.registerNode(new AND());
		coevolutionParams.registerNode(new OR());
		coevolutionParams.registerNode(new BoolERC());
		
		coevolutionParams.setNodeChildConstraintsEnabled(true);

		// Initial capacity matches the classifier pool size of 25.
		mappings = new Hashtable<Long, ADFNodeParams>(coevolutionParams.getPopulationSize());
	}

	/**
	 * Populate the classifier population with random individuals (hopefully
	 * useful ones).
	 * 
	 * This function must be called by the child class before proceeding with
	 * it's own evolution. You can access the classifiers via "this.classifiers".
	 * 
	 * The goal of this function is to generate individuals that can be used to
	 * differentiate between the different classes as well as possible, with no
	 * redundant or misleading classifiers. This way, these classifiers can be
	 * given to a further evolution step, and the final individual constructed
	 * from these classifiers can be assessed later.
	 */
	public void initialiseClassifiers(GPParams params) {
		// Created lazily, so later calls keep the classifiers already found and only add to them.
		if ( classifiers == null ) {
			classifiers = new Vector<ADFNodeParams>(coevolutionParams.getPopulationSize());
		}
		// Create a list to store the classes this call has successfully
		// differentiated
		Vector<Integer> unsolvedClasses = new Vector<Integer>(10);
		// Return.classes is static, so a problem must set it before this runs, or the unsolved
		// list will be wrong or empty.
		for ( int i = 0; i < Return.classes.length; i++ ) {
			int classID = Return.classes[i];
			unsolvedClasses.add(classID);
		}

		// See how many single-class discriminators already exist in the pool
		int singleClassDiscriminators = 0;
		for ( int i = 0; i < classifiers.size(); i++ ) {
			ADFNodeParams classifier = classifiers.elementAt(i);
			if ( classifier.getTestResults().canDiscriminateSingleClass() ) {
				singleClassDiscriminators++;
				// If we already have a unique classifier for this
				// class, then remove this class from the list of "unsolved"
				// classes
				if ( unsolvedClasses.contains(classifier.getTestResults().getClassID()) ) {
					// Boxing to Integer selects remove(Object). Passing the int would remove by
					// index instead.
					unsolvedClasses.remove(new Integer(classifier.getTestResults().getClassID()));
				}
			}
		}

		int tries = 0;
		// tries is reset after every accepted classifier, so the loop gives up only after 10000
		// consecutive failures.
		int maxAttempts = 10000;
		do {
			// Stops once the count equals the class count. For two classes, two single-class
			// discriminators are enough.
			if ( singleClassDiscriminators == getClassCount() ) {
				// We have as many discriminators as required
				System.out.println("FOUND ALL REQUIRED SINGLE CLASSIFIERS - THIS IS GOOD");
				break;
			}
			ADFNodeParams newClassifier = createNewRandomClassifier();
			TestResults results = testClassifier(newClassifier);
			newClassifier.setTestResults(results);
			if ( results.canDiscriminateSingleClass() ) {
				if ( makesUniqueDiscrimination(newClassifier) == true ) {
					// Add it
					classifiers.add(newClassifier);
					// Keyed by IDcounter, which createNewRandomClassifier last set to this
					// classifier's ID. The key must match ADFNode.getID() for the lookup in
					// evaluateClassifiers.
					mappings.put(IDcounter, newClassifier);

					singleClassDiscriminators++;
					tries = 0;

					System.out.println(singleClassDiscriminators + " / " + getClassCount() + " CLASS: "
							+ newClassifier.getTestResults().getClassID());

					if ( unsolvedClasses.contains(newClassifier.getTestResults().getClassID()) ) {
						unsolvedClasses.remove(new Integer(newClassifier.getTestResults().getClassID()));
					}
				}
			}
			tries++;
		} while (tries < maxAttempts);

		// Prints the IDs of classes still without a single-class discriminator.
		for ( int i = 0; i < unsolvedClasses.size(); i++ ) {
			Integer classID = unsolvedClasses.elementAt(i);
			System.out.println(classID);
		}

		// Attempt to find classifiers for the remaining classes
		tries = 0;
		// Second pass fills the pool up to the coevolution population size with classifiers that
		// also separate the remaining unsolved classes.
		do {
			if ( classifiers.size() >= coevolutionParams.getPopulationSize() ) {
				break;
			}
			ADFNodeParams newClassifier = createNewRandomClassifier();
			TestResults results = testClassifier(newClassifier);
			newClassifier.setTestResults(results);
			if ( results.canDiscriminate() && makesUniqueDiscrimination(newClassifier) && results.canSeparate(unsolvedClasses) ) {
				// Add it
				classifiers.add(newClassifier);
				mappings.put(IDcounter, newClassifier);

				singleClassDiscriminators++;
				tries = 0;

				System.out.println("Found classifier that distinguishes remaining classes");
			}
			tries++;
		} while (tries < maxAttempts);

		// Runs last so that params exposes exactly the final pool as ADF nodes.
		updateGPParams(params);
	}

	/**
	 * Rejects a classifier whose TestResults equal those of any classifier already in the pool, so
	 * no two pooled classifiers discriminate the same way.
	 */
	private boolean makesUniqueDiscrimination(ADFNodeParams classifier) {
		TestResults testResults = classifier.getTestResults();
		for ( int i = 0; i < classifiers.size(); i++ ) {
			ADFNodeParams existingClassifier = classifiers.elementAt(i);
			if ( testResults.equals(existingClassifier.getTestResults()) ) {
				return false;
			}
		}
		return true;
	}

	public abstract TestResults testClassifier(ADFNodeParams classifier);

	/**
	 * Each call consumes a new ID, even when the classifier is later rejected.
	 */
	public ADFNodeParams createNewRandomClassifier() {
		// Make up a totally new, random classifier
		IDcounter++;
		NodeSizeBuilder b = new NodeSizeBuilder();
		Node tree = b.createTree(coevolutionParams);
		ADFNode n = new ADFNode(IDcounter, tree, coevolutionParams.getReturnType());
		return n.createNodeParamsObject();
	}

	/**
	 * A central function that must be called by the implementer whenever he
	 * wants to evolve/add/reorder the classifiers.
	 * 
	 * This will synchronise the classifiers with the GP params on the fly.
	 * Basically - it will add/remove the classifiers from the GPParams object
	 * provided to the next-generation problem.
	 */
	protected void updateGPParams(GPParams params) {
		// A null params is reported and ignored, and the ADFs registered elsewhere are left
		// unchanged.
		if ( params == null ) {
			System.err.println("Called updateGPParams() on null GPParams object");
			return;
		}
		// Clears the old ADFs first, so classifiers removed from the pool disappear from params.
		// Registration then follows pool order.
		params.clearADFs();
		for ( int i = 0; i < classifiers.size(); i++ ) {
			ADFNodeParams classifier = classifiers.elementAt(i);
			params.registerNode(classifier);
		}
	}

	public void evaluateClassifiers(Vector<Individual> bestIndividuals) {
		// Fill in the fitness of classifiers based on the best individuals
		// provided
		// Reset classifier fitness for new generation fitnesses
		for ( int i = 0; i < classifiers.size(); i++ ) {
			// Every classifier starts the round reset, including those not used by any best
			// individual.
			ADFNodeParams adfNodeParams = classifiers.elementAt(i);
			adfNodeParams.resetFitness();
		}

		for ( int i = 0; i < bestIndividuals.size(); i++ ) {
			Individual individual = bestIndividuals.elementAt(i);
			Vector<ADFNode> adfNodes = individual.getADFNodes();
			for ( int j = 0; j < adfNodes.size(); j++ ) {
				ADFNode adfNode = adfNodes.elementAt(j);
				// Look up the params object the node was created from
				ADFNodeParams p = mappings.get(adfNode.getID());
				if ( p != null ) {
					// Always set the fitness of this parent, because it could
					// of been used over two or more different nodes.
					p.setFitness(individual.getKozaFitness());
				} else {
					// The node's ID was never stored in mappings, so no classifier fitness is set
					// for it.
					System.err.println("ADF Node's parent cannot be found.");
				}
			}
		}
	}

	/**
	 * Hook for evolving the classifiers by one generation; does nothing by
	 * default.
	 */
	public void evolveClassifiers(GPParams params) {
	}

}
