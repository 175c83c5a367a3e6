/*
 * Changes an individual's tree in place: one recursive walk re-rolls or jitters ERC constants and
 * may swap ADF nodes for terminals of the same return type, while mutateTree replaces one random
 * non-root subtree with a tree from the configured builder.
 */
package ac.essex.gp.genetics;

import ac.essex.gp.individuals.Individual;
import ac.essex.gp.nodes.ADFNode;
import ac.essex.gp.nodes.ercs.BasicERC;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.tree.Node;

/**
 * Mutates ERC values, swaps ADF nodes for terminals and replaces random
 * subtrees with newly built ones.
 */
 public class Mutation{
    public static void mutateERCs(Individual ind, GPParams params) {
        mutateERCs(ind.getTree(), params);
    }

    private static void mutateERCs(Node parent, GPParams params) {
        if (parent instanceof BasicERC){
            // Jitter is drawn only when mutate fails, so with probabilities 0.2 and 0.5 its
            // overall chance is 0.8 × 0.5 = 0.4.
            if(Math.random()<=params.getERCmutateProbability())
                ((BasicERC)parent).mutate();
            else if(Math.random()<=params.getERCjitterProbability())
                ((BasicERC)parent).jitter();
        }
        if (parent instanceof ADFNode){
            if(Math.random()< params.getADFSwapProbability()) {
                    parent.replaceMyselfWith(params.getTerminalNodeByType(parent.getReturnType(),-1).getInstance());
            }
        }
        for(int i=0;i<parent.countChildren();i++)
            mutateERCs(parent.child[i],params);
    }

    public static void mutateTree(Individual ind, GPParams params) {
        Node randomSubTree = ind.getRandomSubtree(-1,1.0);
        // Null when the tree has no node below its root.
        if(randomSubTree==null) return;
        Node newTree = params.getTreeBuilder().produceMutatedTree(ind, randomSubTree, params);
        randomSubTree.getParent().replaceChild(randomSubTree,newTree);
    }
}
