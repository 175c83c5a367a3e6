package ac.essex.gp.util;

import ac.essex.gp.individuals.Individual;
import ac.essex.gp.tree.Node;
import ac.essex.ooechs.treeanimator.TreeNode;

/**
 * Turns an individual's program tree into the tree the tree viewer (TreeFrame) draws.
 */
public class TreeUtils {

    /**
     * Copies the individual's tree, labelling each node with its short name and the last value
     * its debugger recorded (the value from the individual's most recent evaluation).
     */
    public static TreeNode getAnimatedTree(Individual ind) {
        return getAnimatedTree(ind.getTree());
    }

    private static TreeNode getAnimatedTree(Node node) {
        TreeNode treeNode = new TreeNode(node.getShortName() + " = " + node.debugger.getLastValue());
        for (int i = 0; i < node.countChildren(); i++) {
            treeNode.add(getAnimatedTree(node.child[i]));
        }
        return treeNode;
    }
}
