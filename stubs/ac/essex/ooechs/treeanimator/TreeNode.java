/*
 * Stand-in for the author's outside tree viewer library (ac.essex.ooechs.treeanimator), which
 * can't be had: one node of the labelled tree that TreeFrame draws.
 */
package ac.essex.ooechs.treeanimator;

import java.util.Vector;

public class TreeNode {

    public String label;
    public Vector<TreeNode> children = new Vector<TreeNode>();

    public TreeNode(String label) {
        this.label = label;
    }

    public void add(TreeNode child) {
        children.add(child);
    }
}
