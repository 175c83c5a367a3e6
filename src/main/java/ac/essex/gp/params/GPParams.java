package ac.essex.gp.params;

import ac.essex.gp.tree.Node;
import ac.essex.gp.treebuilders.NodeSizeBuilder;

import java.util.Vector;

/**
 * The parameters of a GP run: the registered nodes, the return type of the trees, and the
 * settings of the evolution. The defaults let a problem run without customising anything.
 */
public class GPParams {

    /** Set by Evolve once the problem has registered its nodes. **/
    public boolean hasBeenInitialised = false;
    /** Set by Evolve once the problem has customised these parameters. **/
    public boolean hasBeenCustomised = false;

    /** The registered kinds of node (ADFs among them). **/
    protected Vector<NodeParams> nodes = new Vector<NodeParams>();

    protected int returnType = 2;
    protected int populationSize = 250;
    protected int generations = 50;
    protected int maxTreeSize = 30;
    protected int eliteCount = 5;
    /** Percentages (0..100) of the population. **/
    protected double breedSizePercentage = 50, tournamentSizePercentage = 5;
    protected double crossoverProbability = 0.9;
    protected double pointMutationProbability = 0.1;
    protected double ERCmutateProbability = 0.1;
    protected double ERCjitterProbability = 0.1;
    protected double ADFSwapProbability = 0.05;
    /** Individuals larger than this are not evaluated; -1 means off. **/
    protected int cutoffSize = -1;
    protected boolean dynamicSizeLimiting = false;
    protected int dynamicSizeLimitingInitSize = 30;
    protected double dynamicSizeLimitingMaxNewWeight = 1.25;
    /** Seconds; 0 or less means no limit. **/
    protected long maxTime = 0;
    protected boolean optimisationEnabled = true;
    protected boolean nodeChildConstraintsEnabled = false;

    protected NodeSizeBuilder treeBuilder = new NodeSizeBuilder();

    /** Registers a kind of node; new nodes of it are made from this one's class. **/
    public void registerNode(Node n) {
        nodes.add(new NodeParams(n));
    }

    /** Registers a co-evolved classifier as an ADF node. **/
    public void registerNode(ADFNodeParams adf) {
        nodes.add(adf);
    }

    /** Removes the registered ADFs, leaving the other nodes registered. **/
    public void clearADFs() {
        for (int i = nodes.size() - 1; i >= 0; i--) {
            if (nodes.elementAt(i) instanceof ADFNodeParams) nodes.removeElementAt(i);
        }
    }

    public Vector<NodeParams> getNodes() {
        return nodes;
    }

    /**
     * Returns a randomly chosen registered terminal of the given return type whose range matches
     * rangeID (-1 matches any range, as does a terminal of range -1), or null if there is none.
     */
    public NodeParams getTerminalNodeByType(int returnType, int rangeID) {
        Vector<NodeParams> found = new Vector<NodeParams>();
        for (int i = 0; i < nodes.size(); i++) {
            NodeParams n = nodes.elementAt(i);
            if (n.isTerminal() && n.getReturnType() == returnType
                    && (rangeID == -1 || n.getRangeID() == -1 || n.getRangeID() == rangeID)) found.add(n);
        }
        if (found.size() == 0) return null;
        return found.elementAt((int) (Math.random() * found.size()));
    }

    public NodeSizeBuilder getTreeBuilder() { return treeBuilder; }

    public int getReturnType() { return returnType; }
    public void setReturnType(int returnType) { this.returnType = returnType; }

    public int getPopulationSize() { return populationSize; }
    public void setPopulationSize(int populationSize) { this.populationSize = populationSize; }

    public int getGenerations() { return generations; }
    public void setGenerations(int generations) { this.generations = generations; }

    public int getMaxTreeSize() { return maxTreeSize; }
    public void setMaxTreeSize(int maxTreeSize) { this.maxTreeSize = maxTreeSize; }

    public int getEliteCount() { return eliteCount; }
    public void setEliteCount(int eliteCount) { this.eliteCount = eliteCount; }

    /** The number of parents chosen each generation: the breed-size percentage of the population (at least 1). **/
    public int getBreedSize() { return Math.max(1, (int) (populationSize * breedSizePercentage / 100)); }
    public void setBreedSizePercentage(double percent) { this.breedSizePercentage = percent; }

    /** The tournament size: the tournament-size percentage of the population (at least 1). **/
    public int getTournamentSize() { return Math.max(1, (int) (populationSize * tournamentSizePercentage / 100)); }
    public void setTournamentSizePercentage(double percent) { this.tournamentSizePercentage = percent; }

    public double getCrossoverProbability() { return crossoverProbability; }
    public void setCrossoverProbability(double p) { this.crossoverProbability = p; }

    public double getPointMutationProbability() { return pointMutationProbability; }
    public void setPointMutationProbability(double p) { this.pointMutationProbability = p; }

    public double getERCmutateProbability() { return ERCmutateProbability; }
    public void setERCmutateProbability(double p) { this.ERCmutateProbability = p; }

    public double getERCjitterProbability() { return ERCjitterProbability; }
    public void setERCjitterProbability(double p) { this.ERCjitterProbability = p; }

    public double getADFSwapProbability() { return ADFSwapProbability; }

    public int getCutoffSize() { return cutoffSize; }
    public void setCutoffSize(int cutoffSize) { this.cutoffSize = cutoffSize; }

    public boolean isDynamicSizeLimitingOn() { return dynamicSizeLimiting; }
    public void setDynamicSizeLimiting(boolean on) { this.dynamicSizeLimiting = on; }

    public int getDynamicSizeLimitingInitSize() { return dynamicSizeLimitingInitSize; }
    public void setDynamicSizeLimitingInitSize(int size) { this.dynamicSizeLimitingInitSize = size; }

    public double getDynamicSizeLimitingMaxNewWeight() { return dynamicSizeLimitingMaxNewWeight; }

    public long getMaxTime() { return maxTime; }
    public void setMaxTime(long seconds) { this.maxTime = seconds; }

    public boolean isOptimisationEnabled() { return optimisationEnabled; }
    public void setOptimisationEnabled(boolean on) { this.optimisationEnabled = on; }

    public boolean isNodeChildConstraintsEnabled() { return nodeChildConstraintsEnabled; }
    public void setNodeChildConstraintsEnabled(boolean on) { this.nodeChildConstraintsEnabled = on; }
}
