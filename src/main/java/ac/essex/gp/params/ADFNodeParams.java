package ac.essex.gp.params;

import ac.essex.gp.nodes.ADFNode;
import ac.essex.gp.problems.coevolve.TestResults;
import ac.essex.gp.tree.Node;
import ac.essex.gp.util.DeepCopy;

/**
 * The registrable parameters of one co-evolved classifier: its tree and ID, what it did on the
 * training samples, and the fitness of the individuals that use it.
 */
public class ADFNodeParams extends NodeParams {

    protected TestResults testResults;
    /** Koza fitness of an individual that used this classifier; worst until set. **/
    protected double fitness = Integer.MAX_VALUE;

    public ADFNodeParams(ADFNode node) {
        super(node);
    }

    /** Makes a new ADFNode with a copy of the tree and the same ID. **/
    public Node getInstance() {
        ADFNode n = (ADFNode) prototype;
        return new ADFNode(n.getID(), (Node) DeepCopy.copy(n.getTree()), n.getReturnType());
    }

    public TestResults getTestResults() { return testResults; }
    public void setTestResults(TestResults testResults) { this.testResults = testResults; }

    public void resetFitness() { fitness = Integer.MAX_VALUE; }
    public void setFitness(double fitness) { this.fitness = fitness; }
    public double getFitness() { return fitness; }
}
