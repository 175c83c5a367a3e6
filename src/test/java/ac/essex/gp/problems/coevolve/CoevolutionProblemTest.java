/*
 * Runs a small coevolution on generated shape data, in which evolved classifiers become ADF nodes
 * that individuals can use. The Shapes problem supplies the shapes, registers If and Return,
 * scores each individual by its mistakes plus a size penalty, and keeps the last population it was
 * given. The first test checks that the classifiers cover both classes and that their fitness
 * matches their users. The second builds TestResults from strings of T and F through results and
 * checks the rules for discrimination, separation and equality.
 */
package ac.essex.gp.problems.coevolve;

import ac.essex.gp.Evolve;
import ac.essex.gp.genetics.Mutation;
import ac.essex.gp.individuals.Individual;
import ac.essex.gp.interfaces.console.ConsoleListener;
import ac.essex.gp.nodes.*;
import ac.essex.gp.params.*;
import ac.essex.gp.problems.shape.ShapeProjects;
import ac.essex.gp.tree.*;
import ac.essex.gp.util.DataStack;
import ac.essex.ooechs.imaging.commons.apps.jasmine.*;
import ac.essex.ooechs.imaging.commons.apps.shapes.ExtraShapeData;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

import java.util.*;

import static org.junit.Assert.*;

public class CoevolutionProblemTest {
    @Rule public TemporaryFolder dir = new TemporaryFolder();

    class Shapes extends CoevolutionProblem {
        Vector<ExtraShapeData> shapes;
        Vector<Individual> evaluated;
        public TestResults testClassifier(ADFNodeParams classifier) {
            TestResults r = new TestResults();
            Node n = classifier.getInstance();
            // Each shape adds one result under its own class: true when the classifier returns 1
            // for it.
            for (ExtraShapeData s : shapes) r.addResult(s.getClassID(), run(n, s) == 1);
            return r;
        }
        public void initialise(Evolve e, GPParams p) {
            // Return.classes is static, so every Return in this run returns class 1 or 2.
            Return.classes = new int[]{1, 2};
            p.registerNode(new If());
            p.registerNode(new Return());
            p.setReturnType(4);
        }
        public void customiseParameters(GPParams p) { p.setPopulationSize(100); p.setGenerations(3); }
        public String getName() { return "Shapes"; }
        public int getClassCount() { return 2; }
        public void evaluate(Individual ind, DataStack d, Evolve e) {
            // Fitness is mistakes plus tree size / 100: a size-5 tree with one wrong shape scores
            // 1.05, and a perfect one still scores above 0.
            double f = ind.getTreeSize() / 100.0; // never ideal: all generations run
            for (ExtraShapeData s : shapes) if (run(ind.getTree(), s) != s.getClassID()) f++;
            ind.setKozaFitness(f);
        }
        /**
         * The population is stored before the superclass runs, so the test can later find which
         * individuals used each classifier.
         */
        public void evaluateClassifiers(Vector<Individual> pop) { evaluated = pop; super.evaluateClassifiers(pop); }
    }

    /**
     * A fresh stack holds only the shape, and the tree's return value is taken as its answer.
     */
    static double run(Node n, ExtraShapeData s) { DataStack d = new DataStack(); d.shape = s; return n.execute(d); }

    @Test
    public void evolvesWithClassifiersAsADFNodes() throws Exception {
        Shapes p = new Shapes();
        p.shapes = JasmineUtils.getTrainingData(JasmineProject.load(ShapeProjects.write(dir.getRoot(), "s", 2, 3)));
        Evolve e = new Evolve(p, new ConsoleListener(0));
        e.run();
        Vector<Integer> singles = new Vector<>();
        for (ADFNodeParams c : p.classifiers) singles.add(c.getTestResults().getClassID());
        // Each class must have at least one classifier whose results name it as the single class.
        assertTrue(singles.contains(1) && singles.contains(2));
        Individual best = e.getListener().getBestIndividual();
        // A fitness below 1 means no mistakes, since each wrong shape adds a whole 1.
        assertTrue(best.getKozaFitness() < 1 && best.getADFNodes().size() > 0);
        for (ADFNodeParams c : p.classifiers) { // the fitness of the last individual using it
            double expected = Integer.MAX_VALUE;
            for (Individual ind : p.evaluated)
                for (ADFNode n : ind.getADFNodes()) if (n.getID() == ((ADFNode) c.getInstance()).getID()) expected = ind.getKozaFitness();
            assertEquals(expected, c.getFitness(), 0);
        }
        ADFNode adf = best.getADFNodes().firstElement();
        // ERC mutation is repeated, up to 9999 times, until the ADF has been swapped out of the
        // tree.
        for (int i = 0; i < 9999 && best.getADFNodes().contains(adf); i++) Mutation.mutateERCs(best, e.getParams());
        Node swapped = adf.getParent().child[0]; // the only other type 3 terminals are ADFs
        assertTrue(swapped != adf && swapped instanceof ADFNode);
    }

    @Test
    public void testResultsRules() {
        // In a, class 1 answers true twice while classes 2 and 3 answer false; in d, class 1 is
        // mixed, class 2 is false and class 3 is true.
        TestResults a = results("TT", "FF", "FF"), d = results("TF", "FF", "TT");
        // ("FF", "TT", "TT") still reports class 1, as the one class whose answers differ from the
        // rest.
        assertTrue(a.getClassID() == 1 && results("FF", "TT", "TT").getClassID() == 1);
        // Both fail the single-class rule: d because class 1 answers both ways, the four-class set
        // because two classes answer true.
        assertFalse(d.canDiscriminateSingleClass() || results("TT", "TT", "FF", "FF").canDiscriminateSingleClass());
        assertTrue(d.canDiscriminate() && !results("TT", "TF").canDiscriminate());
        Vector<Integer> v = new Vector<>(Arrays.asList(1, 2));
        // {1, 2} cannot be separated, because class 1 answers both ways; {3, 2} can, since class 3
        // is all true and class 2 all false.
        assertFalse(d.canSeparate(v));
        v.set(0, 3);
        assertTrue(d.canSeparate(v));
        // Equality ignores how many answers each class has: "T" and "TT" count as the same, and so
        // do their hashes.
        assertTrue(a.equals(results("T", "F", "FFF")) && a.hashCode() == results("T", "F", "FFF").hashCode());
        assertNotEquals(a, results("FF", "TT", "FF"));
    }

    /** Class i+1 answers as the i-th string says. **/
    static TestResults results(String... classes) {
        TestResults r = new TestResults();
        // Each character adds one result under class i + 1, so "TF" gives that class one true and
        // one false answer.
        for (int i = 0; i < classes.length; i++)
            for (char answer : classes[i].toCharArray()) r.addResult(i + 1, answer == 'T');
        return r;
    }
}
