package ac.essex.gp.genetics;

import ac.essex.gp.Evolve;
import ac.essex.gp.individuals.Individual;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.util.DeepCopy;

import java.util.Vector;

/**
 * Fills the next generation with offspring bred from randomly chosen parents
 * by crossover, ERC mutation and subtree mutation.
 */
public class Breeder {
    public static Vector<Individual> createNewGeneration(Vector<Individual> parents, Vector<Individual> nextGeneration, Evolve e) {
        DeepCopy copier = new DeepCopy();
        GPParams params = e.getParams();
        while(nextGeneration.size()<params.getPopulationSize()) {
            // Get two random trees - must not be the same
            Individual male = getRandomIndividual(parents,null),female=getRandomIndividual(parents, male);
            // copy
            Individual child1 = (Individual)copier.copy(male), child2=(Individual)copier.copy(female);
            // crossover
            if(Math.random()<=params.getCrossoverProbability())
                Crossover.produceOffspring(child1,child2, e);
            // point mutations
            Mutation.mutateERCs(child1,params);
            Mutation.mutateERCs(child2,params);
            // do the mutations
            if(Math.random()<=params.getPointMutationProbability())
                Mutation.mutateTree(child1,params);
            if(Math.random()<=params.getPointMutationProbability())
                Mutation.mutateTree(child2,params);
            // add to the list
            nextGeneration.add(child1);
            nextGeneration.add(child2);
        } // while
        return nextGeneration;
    }

    public static Individual getRandomIndividual(Vector<Individual> parents,Individual notThisOne){
        int index = (int)(Math.random() * parents.size());
        Individual ind = parents.elementAt(index);
        if(ind==notThisOne) {
            index--;
            if(index<0) index = parents.size()-1;
            return parents.elementAt(index);
        } else return ind;
    }
}
