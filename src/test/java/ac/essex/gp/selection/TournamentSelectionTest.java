/*
 * Checks TournamentSelection with tournaments covering all 20 individuals, whose Koza fitness
 * equals their index.
 */
package ac.essex.gp.selection;

import ac.essex.gp.individuals.Individual;
import ac.essex.gp.params.GPParams;
import org.junit.Test;

import java.util.Vector;

import static org.junit.Assert.*;

public class TournamentSelectionTest {

    @Test
    public void fittestOfTheTournamentWins() {
        GPParams params = new GPParams();
        params.setTournamentSizePercentage(100);
        Vector<Individual> population = new Vector<Individual>();
        for (int i = 0; i < 20; i++) {
            population.add(new Individual(null, 2));
            population.lastElement().setKozaFitness(i);
        }
        TournamentSelection selector = new TournamentSelection(params, population);
        boolean best = false;
        // Over 100 selections the individual with fitness 19 must never win and the one with
        // fitness 0 must win at least once, so lower Koza fitness counts as better.
        for (int i = 0; i < 100; i++) {
            Individual winner = selector.select();
            assertNotSame(population.lastElement(), winner);
            best |= winner == population.firstElement();
        }
        assertTrue(best);
    }
}
