package ac.essex.gp.treebuilders;

import ac.essex.gp.individuals.Individual;
import ac.essex.gp.nodes.ercs.BasicERC;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.params.NodeParams;
import ac.essex.gp.tree.Node;
import ac.essex.gp.tree.Terminal;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Builds random typed trees from the registered nodes, limited by their size in nodes. Each tree
 * is given a random size budget up to the maximum tree size; each node is picked at random from
 * the registered nodes of the type asked for that fit in what is left of the budget.
 */
public class NodeSizeBuilder {

    /** Builds a random tree of the params' return type of at most the max tree size. **/
    public Node createTree(GPParams params) {
        return createTree(params.getReturnType(), params.getMaxTreeSize(), params);
    }

    /** Fills the population up to its size with new individuals. **/
    public void generatePopulation(Vector<Individual> population, GPParams params) {
        while (population.size() < params.getPopulationSize()) {
            population.add(new Individual(createTree(params), params.getReturnType()));
        }
    }

    /**
     * Builds a subtree to replace the given node: of its return type and small enough that the
     * individual stays within the max tree size.
     */
    public Node produceMutatedTree(Individual ind, Node replaced, GPParams params) {
        int room = params.getMaxTreeSize() - (ind.getTreeSize() - replaced.getTreeSize());
        return createTree(replaced.getReturnType(), room, params);
    }

    /** Builds a tree of the given type with a random size budget up to maxSize. **/
    protected Node createTree(int type, int maxSize, GPParams params) {
        Hashtable<Integer, Integer> minSizes = getMinSizes(params);
        int min = minSize(type, minSizes);
        int budget = min + (int) (Math.random() * (Math.max(maxSize, min) - min + 1));
        return build(type, budget, params, minSizes);
    }

    /** Builds a tree of the given type of at most budget nodes (or the smallest possible). **/
    protected Node build(int type, int budget, GPParams params, Hashtable<Integer, Integer> minSizes) {
        Vector<NodeParams> candidates = new Vector<NodeParams>();
        NodeParams smallest = null;
        for (NodeParams n : params.getNodes()) {
            if (n.getReturnType() != type) continue;
            int size = nodeMinSize(n, minSizes);
            if (size <= budget) candidates.add(n);
            if (smallest == null || size < nodeMinSize(smallest, minSizes)) smallest = n;
        }
        if (smallest == null) throw new RuntimeException("No nodes registered of return type " + type);
        NodeParams chosen = candidates.size() > 0
                ? candidates.elementAt((int) (Math.random() * candidates.size())) : smallest;
        Node node = chosen.getInstance();
        // share what is left of the budget among the children, each getting at least its minimum
        int left = budget - 1;
        for (int i = 0; i < node.countChildren(); i++) {
            int laterMin = 0;
            for (int j = i + 1; j < node.countChildren(); j++) laterMin += minSize(node.getChildType(j), minSizes);
            int share = Math.max(minSize(node.getChildType(i), minSizes),
                    Math.min(left / (node.countChildren() - i), left - laterMin));
            Node child = build(node.getChildType(i), share, params, minSizes);
            node.setChild(i, child);
            left -= child.getTreeSize();
        }
        if (params.isNodeChildConstraintsEnabled()) applyConstraints(node, params);
        return node;
    }

    /**
     * Gives each ERC child the range of its first terminal sibling of the same type, so that a
     * comparison compares like with like. An ERC of range -1 matches every range.
     */
    protected void applyConstraints(Node node, GPParams params) {
        for (int i = 0; i < node.countChildren(); i++) {
            Node c = node.child[i];
            if (!(c instanceof Terminal) || c instanceof BasicERC || ((Terminal) c).getDefaultRangeType() == -1) continue;
            int range = ((Terminal) c).getDefaultRangeType();
            for (int j = 0; j < node.countChildren(); j++) {
                if (!(node.child[j] instanceof BasicERC) || node.child[j].getReturnType() != c.getReturnType()) continue;
                int ercRange = ((BasicERC) node.child[j]).getRangeID();
                if (ercRange == -1 || ercRange == range) continue;
                NodeParams erc = getERC(c.getReturnType(), range, params);
                node.setChild(j, erc != null ? erc.getInstance() : params.getTerminalNodeByType(c.getReturnType(), range).getInstance());
            }
            return;
        }
    }

    /** A registered ERC of the given type and range, or null if there is none. **/
    protected NodeParams getERC(int type, int range, GPParams params) {
        Vector<NodeParams> found = new Vector<NodeParams>();
        for (NodeParams n : params.getNodes()) {
            if (n.isERC() && n.getReturnType() == type && n.getRangeID() == range) found.add(n);
        }
        return found.size() == 0 ? null : found.elementAt((int) (Math.random() * found.size()));
    }

    /** The size of the smallest tree that each return type can be built as. **/
    protected Hashtable<Integer, Integer> getMinSizes(GPParams params) {
        Hashtable<Integer, Integer> minSizes = new Hashtable<Integer, Integer>();
        boolean changed = true;
        while (changed) {
            changed = false;
            for (NodeParams n : params.getNodes()) {
                int size = nodeMinSize(n, minSizes);
                if (size < minSize(n.getReturnType(), minSizes)) {
                    minSizes.put(n.getReturnType(), size);
                    changed = true;
                }
            }
        }
        return minSizes;
    }

    protected int minSize(int type, Hashtable<Integer, Integer> minSizes) {
        Integer size = minSizes.get(type);
        return size == null ? Integer.MAX_VALUE / 2 : size;
    }

    /** The size of the smallest tree with this kind of node at its root. **/
    protected int nodeMinSize(NodeParams n, Hashtable<Integer, Integer> minSizes) {
        long size = 1;
        for (int i = 0; i < n.countChildren(); i++) size += minSize(n.getChildType(i), minSizes);
        return (int) Math.min(size, Integer.MAX_VALUE / 2);
    }
}
