package ac.essex.gp.genetics;

import ac.essex.gp.Evolve;
import ac.essex.gp.individuals.Individual;
import ac.essex.gp.problems.Problem;
import ac.essex.gp.tree.Node;
import ac.essex.gp.util.DataStack;

/**
 * Swaps two randomly chosen subtrees of matching return type between a male
 * and a female individual, then re-evaluates both.
 */
public class Crossover
{
    public static boolean produceOffspring(Individual male, Individual female, Evolve e)
    {
        Problem p= e.getProblem();
        // find two compatible crossover points. (-1 is all types.)
        Node maleNode = male.getRandomSubtree(-1,1.0);
        if(maleNode==null) return false;
        Node femaleNode = female.getRandomSubtree(maleNode.getReturnType(),1.0);
        if(femaleNode==null) return false;
        // get the parents
        Node maleParent = maleNode.getParent(), femaleParent = femaleNode.getParent();
        if(maleParent==null) System.out.println("MALE PARENT IS NULL");
        if(femaleParent==null) System.out.println("FEMALE PARENT IS NULL");
        // now do the swap
        maleParent.replaceChild(maleNode,femaleNode);
        femaleParent.replaceChild(femaleNode, maleNode);
        p.evaluate(male,new DataStack(), e);
        p.evaluate(female, new DataStack(), e);

        return true;
    }
}
