package ac.essex.gp.tree;

import ac.essex.gp.individuals.Individual;
import ac.essex.gp.nodes.ercs.BasicERC;
import ac.essex.gp.nodes.ercs.SmallDoubleERC;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.util.DataStack;

/**
 * Simplifies trees without changing what they compute: each largest subtree whose nodes all
 * return numbers (type 2) and whose leaves are all ERCs is replaced by one ERC holding its value.
 * Subtrees with other leaves (inputs, or Haar ERCs of types 1000+) are left as they are.
 */
public class TreeOptimiser {

    public static void optimise(Individual ind, GPParams params) {
        if (fold(ind.getTree())) replace(ind.getTree());
    }

    /** Folds the constant subtrees below the node; returns true if the node's own subtree is constant. **/
    private static boolean fold(Node node) {
        if (node instanceof BasicERC) return node.getReturnType() == 2;
        boolean constant = node.countChildren() > 0 && node.getReturnType() == 2;
        boolean[] constantChild = new boolean[node.countChildren()];
        for (int i = 0; i < constantChild.length; i++) {
            constantChild[i] = fold(node.child[i]);
            constant = constant && constantChild[i];
        }
        if (!constant) {
            for (int i = 0; i < constantChild.length; i++) {
                if (constantChild[i]) replace(node.child[i]);
            }
        }
        return constant;
    }

    private static void replace(Node node) {
        if (node instanceof BasicERC) return;
        BasicERC erc = new SmallDoubleERC();
        erc.setValue(node.execute(new DataStack()));
        node.replaceMyselfWith(erc);
    }
}
