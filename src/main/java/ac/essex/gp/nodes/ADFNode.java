package ac.essex.gp.nodes;

import ac.essex.gp.params.ADFNodeParams;
import ac.essex.gp.tree.Node;
import ac.essex.gp.tree.Terminal;
import ac.essex.gp.util.DataStack;

/**
 * A node that runs a tree of its own (a co-evolved classifier). The tree is not held as children,
 * so crossover and mutation of the tree holding this node do not reach inside it.
 */
public class ADFNode extends Terminal {

    protected long id;
    protected Node tree;
    protected int returnType;

    public ADFNode(long id, Node tree, int returnType) {
        this.id = id;
        this.tree = tree;
        this.returnType = returnType;
    }

    public long getID() { return id; }

    public Node getTree() { return tree; }

    public int getReturnType() { return returnType; }

    public double execute(DataStack data) {
        data.value = tree.execute(data);
        return debugger.record(data.value);
    }

    public String toJava() {
        return tree.toJava();
    }

    public String getShortName() {
        return "ADF" + id;
    }

    public int getDefaultRangeType() {
        return -1;
    }

    /** The parameters by which this classifier is registered with a GPParams. **/
    public ADFNodeParams createNodeParamsObject() {
        return new ADFNodeParams(this);
    }
}
