/*
 * Scores expression trees built from addition, multiplication, subtraction, division and the
 * variable x against the polynomial x^5 - 2x^3 + x at integer points. initialise registers those
 * five nodes and a return type, and customiseParameters sets a population of 200 with dynamic size
 * limiting. evaluate passes each x through the DataStack into the tree, sums the absolute errors
 * as Koza fitness and counts exact matches as hits.
 */
package ac.essex.gp.problems.misc;

import ac.essex.gp.Evolve;
import ac.essex.gp.individuals.Individual;
import ac.essex.gp.interfaces.graphical.GraphicalListener;
import ac.essex.gp.nodes.Add;
import ac.essex.gp.nodes.Divide;
import ac.essex.gp.nodes.Mul;
import ac.essex.gp.nodes.Sub;
import ac.essex.gp.nodes.X;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.Problem;
import ac.essex.gp.util.DataStack;

public class MathsProblem extends Problem {

    public static void main(String[] args) {
        MathsProblem p = new MathsProblem();
        Evolve e = new Evolve(p, new GraphicalListener());
        e.run();
    }

    public MathsProblem() {
        super(Problem.TYPE_STANDARD_GP);
    }

    public String getName() {
        return "Maths Problem";
    }
    
    public void initialise(Evolve e, GPParams params) {
        params.registerNode(new Add());
        params.registerNode(new Mul());
        params.registerNode(new Sub());
        params.registerNode(new Divide());
        params.registerNode(new X());
        params.setReturnType(2);
    }
    
    public void customiseParameters(GPParams params) {
        params.setPopulationSize(200);
        params.setDynamicSizeLimiting(true);
    }
    
    public void evaluate(Individual ind, DataStack data, Evolve e) {
        double fitness = 0;
        int hits = 0;
        // There are eight sample points, x = 2 to 9, so hits range from 0 to 8 and a perfect tree
        // scores fitness 0.
        for (int x = 2; x < 10; x++) {
            // This is computed in int arithmetic before widening to double; x = 2 gives 32 - 16 +
            // 2 = 18, and x = 9 gives 57600, well inside int range.
            double expected = x*x*x*x*x - 2*(x*x*x) + x;
            data.setX(x);
            double recieved = ind.execute(data);
            if (recieved == expected) {
                hits++;
            }
            fitness += Math.abs(expected - recieved);
        }     
        ind.setKozaFitness(fitness);
        ind.setHits(hits);
    }
    
    /**
     * This problem has a single class.
     */
    public int getClassCount() {
        return 1;
    }
}
