package ac.essex.gp.tree;

import ac.essex.gp.individuals.Individual;
import ac.essex.gp.util.DataStack;

import java.io.Serializable;

/**
 * A node of a GP tree. Each node knows its children, its parent and (on the root only) the
 * individual whose tree it is, so subtrees can be swapped in place by crossover and mutation.
 */
public abstract class Node implements Serializable {

    /** The children of this node; the array's length is the number of children. **/
    public Node[] child;

    /** The individual this tree belongs to; set by Individual.setTree on the root node only. **/
    public Individual root;

    /** Keeps the last value this node produced (shown by the tree view). **/
    public Debugger debugger = new Debugger();

    /** The node this one is a child of, or null for a root. **/
    protected Node parent;

    public Node(int childCount) {
        child = new Node[childCount];
    }

    public int countChildren() {
        return child.length;
    }

    public Node getParent() {
        return parent;
    }

    /** Puts a node in the given child slot and makes this node its parent. **/
    public void setChild(int index, Node child) {
        this.child[index] = child;
        child.parent = this;
    }

    /** Puts the replacement in the slot where the old child was. **/
    public void replaceChild(Node old, Node replacement) {
        for (int i = 0; i < child.length; i++) {
            if (child[i] == old) {
                setChild(i, replacement);
                return;
            }
        }
    }

    /** Puts the replacement where this node is: in its parent, or as its individual's tree. **/
    public void replaceMyselfWith(Node replacement) {
        if (parent != null) {
            parent.replaceChild(this, replacement);
        } else if (root != null) {
            replacement.parent = null;
            root.setTree(replacement);
            root = null;
        }
    }

    /** The number of nodes in the tree below and including this one. **/
    public int getTreeSize() {
        int size = 1;
        for (int i = 0; i < child.length; i++) size += child[i].getTreeSize();
        return size;
    }

    /** The type of value this node produces: 1 meta chain, 2 number, 3 boolean, 4 class ID. **/
    public abstract int getReturnType();

    /** The return type the child at this index must have. **/
    public abstract int getChildType(int index);

    /** Runs the node: sets data.value to the result and returns debugger.record(data.value). **/
    public abstract double execute(DataStack data);

    /** This node and its children as a Java expression. **/
    public abstract String toJava();

    /** A short label for the tree view. **/
    public abstract String getShortName();

    /** What this node prints as inside another node's toJava; an ERC gives its value. **/
    public String getName() {
        return toJava();
    }
}
