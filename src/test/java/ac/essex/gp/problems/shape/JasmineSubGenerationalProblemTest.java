/*
 * Tests JasmineSubGenerationalProblem, which builds a strong classifier out of members taken from
 * sub-generations. main is run with a training project and an unseen project, and its frame's text
 * and chart are checked. A console run checks that the strong classifier's hits match the shapes
 * it gets right. The covering rule is checked by offering fixed-answer Says trees through take,
 * with and without weights.
 */
package ac.essex.gp.problems.shape;

import ac.essex.gp.Evolve;
import ac.essex.gp.individuals.Individual;
import ac.essex.gp.individuals.SubGenerationalIndividual;
import ac.essex.gp.interfaces.console.ConsoleListener;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.tree.Terminal;
import ac.essex.gp.util.DataStack;
import ac.essex.ooechs.imaging.commons.apps.jasmine.JasmineProject;
import org.jfree.data.category.DefaultCategoryDataset;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

import javax.swing.*;
import java.awt.*;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Vector;

import static org.junit.Assert.*;

public class JasmineSubGenerationalProblemTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @After public void down() { for (Window w : Window.getWindows()) w.dispose(); }

    /**
     * Depth-first search that returns the first component of type k inside c, or null.
     */
    static Component find(Container c, Class<?> k) {
        for (Component x : c.getComponents()) {
            Component f = k.isInstance(x) ? x : x instanceof Container ? find((Container) x, k) : null;
            if (f != null) return f;
        }
        return null;
    }

    /** main under Xvfb: the members shown, one chart point per sub-generation, ends ideal. */
    @Test public void start() throws Exception {
        Vector<Object> said = new Vector<>();
        Timer t = new Timer(50, e -> {
            for (Window w : Window.getWindows())
                if (w.isShowing() && w instanceof JDialog d) {
                    // Records the message of each dialog's option pane, then closes the dialog so
                    // main can go on.
                    said.add(((JOptionPane) find(d, JOptionPane.class)).getMessage());
                    d.dispose();
                }
        });
        t.start();
        // The second project gives the shapes for the chart's "unseen" series.
        JasmineSubGenerationalProblem.main(new String[]{ShapeProjects.write(tmp.getRoot(), "t", 2, 3).getPath(),
                ShapeProjects.write(tmp.newFolder(), "u", 2, 2).getPath()});
        t.stop();
        // The only dialog shown during the run reports an ideal individual.
        assertEquals("[Found ideal individual]", said.toString());
        for (Frame f : Frame.getFrames()) if (f.isShowing()) {
            String text = ((JTextArea) find(f, JTextArea.class)).getText();
            // The number of members is the number of "// Member" markers in the frame's text.
            int members = text.split("// Member").length - 1;
            assertTrue(members > 0 && text.contains("hits: 6"));
            // The frame's private series field is read through reflection to check its chart data.
            Field field = f.getClass().getDeclaredField("series");
            field.setAccessible(true);
            DefaultCategoryDataset series = (DefaultCategoryDataset) field.get(f);
            // The chart has one column per member plus one more, and at the last member the
            // training error is 0 and the unseen error at most 1.
            assertEquals(members + 1, series.getColumnCount());
            assertEquals(0.0, series.getValue("training", "" + members));
            assertTrue(series.getValue("unseen", "" + members).doubleValue() <= 1);
            return;
        }
        fail();
    }

    /** Run from code: the strong classifier classes each shape it solved right. */
    @Test public void console() throws Exception {
        JasmineSubGenerationalProblem p = new JasmineSubGenerationalProblem(
                JasmineProject.load(ShapeProjects.write(tmp.getRoot(), "c", 3, 2)), null, false);
        // The same problem is rerun, up to 20 times, until its strong classifier gets at least one
        // hit.
        for (int run = 0; run < 20 && (run == 0 || p.getStrongClassifier().getHits() == 0); run++) {
            GPParams params = new GPParams();
            params.setPopulationSize(30);
            params.setGenerations(3);
            new Evolve(p, params, new ConsoleListener()).run();
        }
        SubGenerationalIndividual s = p.getStrongClassifier();
        DataStack d = new DataStack();
        int right = 0;
        for (int i = 0; i < 6; i++) {
            d.shape = p.trainingData.elementAt(i);
            if (s.execute(d) == d.shape.getClassID()) right++;
            else assertFalse(p.solved[i]);
        }
        assertTrue(right > 0);
        assertEquals(right, s.getHits());
    }

    @Test public void missingProject() throws Exception {
        String f = new File(tmp.getRoot(), "none.jasmine").getPath();
        try {
            JasmineSubGenerationalProblem.main(new String[]{f});
            fail();
        } catch (IOException e) {
            assertTrue(e.getMessage().contains(f));
        }
    }

    /** Labels class-`yes` shapes `yes`, the others `other`. */
    static class Says extends Terminal {
        int yes, other;
        Says(int yes, int other) { this.yes = yes; this.other = other; }
        public int getReturnType() { return 4; }
        public double execute(DataStack d) { return d.value = d.shape.getClassID() == yes ? yes : other; }
        public String toJava() { return "0"; }
        public String getShortName() { return "Says"; }
        public int getDefaultRangeType() { return -1; }
    }

    /** Evaluates the individual, offers it as the best, returns its fitness. */
    static double take(JasmineSubGenerationalProblem p, int yes, int other, int hits) {
        Individual ind = new Individual(new Says(yes, other), 4);
        p.evaluate(ind, new DataStack(), null);
        assertEquals(hits, ind.getHits());
        Vector<Individual> v = new Vector<>();
        v.add(ind);
        // Offering a one-individual population lets the problem decide whether to take it as a
        // member.
        p.getBestIndividual(v);
        return ind.getKozaFitness();
    }

    @Test public void coveringRule() throws Exception {
        JasmineSubGenerationalProblem p = new JasmineSubGenerationalProblem(
                JasmineProject.load(ShapeProjects.write(tmp.getRoot(), "r", 2, 2)), null, false);
        // Building an Evolve without running it prepares the problem; building one again below
        // starts the strong classifier afresh, as the fitness of 4 there shows.
        new Evolve(p, new ConsoleListener(0));
        SubGenerationalIndividual s = p.getStrongClassifier();
        assertEquals(4, take(p, 2, 2, 0), 0); // a mistake on class 2: not taken
        assertEquals(4, s.getKozaFitness(), 0);
        assertEquals(2, take(p, 1, 3, 2), 0); // taken
        assertEquals(2, s.getKozaFitness(), 0);
        assertEquals(2, take(p, 1, 3, 0), 0); // solved shapes no longer count
        assertEquals(0, take(p, 2, 2, 2), 0);
        assertEquals(4, s.getHits());
        assertEquals(0, s.getKozaFitness(), 0);

        double[] w = new double[4];
        // Class 1 shapes weigh 1 x 3 - 1 = 2 and class 2 shapes weigh 2 x 3 - 1 = 5, so the two
        // class-2 shapes weigh 10 together.
        for (int i = 0; i < 4; i++) w[i] = p.trainingData.elementAt(i).getClassID() * 3 - 1;
        p.setWeights(w);
        new Evolve(p, new ConsoleListener(0));
        assertEquals(4, take(p, 1, 2, 2), 0); // its rule is the heavier class 2 (10), 2 x 2 left
        assertEquals(0, take(p, 1, 3, 2), 0);
    }
}
