package ac.essex.gp.params;

import ac.essex.gp.nodes.ercs.BasicERC;
import ac.essex.gp.tree.Node;
import ac.essex.gp.tree.Terminal;

/**
 * The registered parameters of one kind of node, taken from a prototype node of that kind.
 */
public class NodeParams {

    /** The node that was registered; new nodes are made from its class. **/
    protected Node prototype;

    public NodeParams(Node prototype) {
        this.prototype = prototype;
    }

    /** Makes a new node of this kind (an ERC draws a new value). **/
    public Node getInstance() {
        try {
            return prototype.getClass().getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Cannot make a new " + prototype.getClass().getName(), e);
        }
    }

    public int getReturnType() { return prototype.getReturnType(); }

    public int countChildren() { return prototype.countChildren(); }

    public int getChildType(int index) { return prototype.getChildType(index); }

    public boolean isTerminal() { return prototype instanceof Terminal; }

    public boolean isERC() { return prototype instanceof BasicERC; }

    /** The range of a terminal's values (an ERC's range ID); -1 for any range or a function. **/
    public int getRangeID() {
        return isTerminal() ? ((Terminal) prototype).getDefaultRangeType() : -1;
    }
}
