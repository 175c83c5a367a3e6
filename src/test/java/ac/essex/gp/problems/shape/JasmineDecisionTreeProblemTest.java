/*
 * Runs JasmineDecisionTreeProblem on generated shape projects. The tests cover a small console
 * run, main with its main window and Live Results dialog, a generation end with no best
 * individual, a missing project, and weighted fitness together with describe's per-class counts.
 * down disposes all windows after each test, so frames from one test cannot be counted in another.
 */
package ac.essex.gp.problems.shape;

import ac.essex.gp.Evolve;
import ac.essex.gp.individuals.Individual;
import ac.essex.gp.interfaces.ClassResults;
import ac.essex.gp.interfaces.console.ConsoleListener;
import ac.essex.gp.interfaces.graphical.GraphicalListener;
import ac.essex.gp.nodes.Return;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.util.DataStack;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

import javax.swing.*;
import java.awt.*;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

import static org.junit.Assert.*;

public class JasmineDecisionTreeProblemTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @After public void down() { for (Window w : Window.getWindows()) w.dispose(); }

    /** One of EvolveBatch's runs (its path and 10 x 200 generations are fixed), tiny. */
    @Test public void batchRun() throws Exception {
        ConsoleListener in = new ConsoleListener(1);
        GPParams params = new GPParams();
        params.setGenerations(3);
        params.setPopulationSize(30);
        new Evolve(new JasmineDecisionTreeProblem(ShapeProjects.write(tmp.getRoot(), "b", 2, 3)), params, in).run();
        Individual best = in.getBestIndividual();
        // Every shape in the project is either a hit or a mistake, six in all.
        assertEquals(6, best.getHits() + best.getMistakes());
        // Without weights, each mistake adds exactly 1 to the fitness.
        assertEquals(best.getMistakes(), best.getKozaFitness(), 0);
        assertTrue(best.getTreeSize() > 0 && in.getTotalTime() >= 0);
    }

    /** main under Xvfb: the main window and a Live Results row per shape class. */
    @Test public void start() throws Exception {
        List<String> rows = new Vector<>();
        // Every 50 ms each dialog other than Live Results is closed, and the Live Results labels
        // are copied again, so rows holds the latest table.
        Timer t = new Timer(50, e -> {
            for (Window w : Window.getWindows())
                if (w.isShowing() && w instanceof JDialog d) {
                    if (!"Live Results".equals(d.getTitle())) d.dispose();
                    else {
                        rows.clear();
                        for (Component c : d.getContentPane().getComponents()) rows.add(((JLabel) c).getText());
                    }
                }
        });
        t.start();
        // main returns only after its run, and the timer is stopped after that.
        JasmineDecisionTreeProblem.main(new String[]{ShapeProjects.write(tmp.getRoot(), "g", 2, 2).getPath()});
        t.stop();
        boolean frame = false;
        for (Frame f : Frame.getFrames()) frame |= f.isShowing() && f.getTitle().startsWith("Shape");
        assertTrue(frame);
        // 12 labels make three rows of four: a header row and one row per shape class.
        assertEquals(12, rows.size());
        for (int r = 4; r < 12; r += 4) {
            assertEquals("shape" + r / 4, rows.get(r));
            assertEquals("2", rows.get(r + 1));
            // The fourth column is the third times 50: with two shapes per class, 1 correct gives
            // 50 and 2 give 100.
            assertEquals(Integer.parseInt(rows.get(r + 2)) * 50.0, Double.parseDouble(rows.get(r + 3)), 0);
        }
    }

    @Test public void generationEndWithNoBest() throws Exception {
        GraphicalListener l = new GraphicalListener();
        // onStartEvolution receives no Evolve here; the test passes if the following generation
        // end with no best does not throw.
        l.onStartEvolution(null, new JasmineDecisionTreeProblem(ShapeProjects.write(tmp.getRoot(), "n", 2, 1)));
        l.onGenerationEnd(0);
    }

    @Test public void missingProject() throws Exception {
        String f = new File(tmp.getRoot(), "none.jasmine").getPath();
        try {
            // main must throw an IOException that names the missing file.
            JasmineDecisionTreeProblem.main(new String[]{f});
            fail();
        } catch (IOException e) {
            assertTrue(e.getMessage().contains(f));
        }
    }

    /** Mistakes cost their weights once set; describe counts each class. */
    @Test public void weightsAndClassCounts() throws Exception {
        JasmineDecisionTreeProblem p = new JasmineDecisionTreeProblem(ShapeProjects.write(tmp.getRoot(), "r", 2, 2));
        // With a single class, this Return always answers class 1.
        Return.classes = new int[]{1};
        Individual ind = new Individual(new Return(), 4);
        p.evaluate(ind, new DataStack(), null);
        // The two class-1 shapes are hits and the two class-2 shapes are mistakes.
        assertEquals(2, ind.getHits());
        assertEquals(2, ind.getMistakes());
        assertEquals(2, ind.getKozaFitness(), 0);
        p.setWeights(new double[]{0.1, 0.2, 0.3, 0.4});
        p.evaluate(ind, new DataStack(), null);
        // With one weight per shape, the two mistakes cost 0.3 + 0.4 = 0.7, so the class-2 shapes
        // come third and fourth.
        assertEquals(0.7, ind.getKozaFitness(), 1e-9);
        ClassResults r = (ClassResults) p.describe(null, ind, new DataStack(), 0);
        assertEquals(2, r.classes.size());
        assertEquals(2, r.classes.get(0).total);
        assertEquals(2, r.classes.get(0).correct);
        assertEquals(2, r.classes.get(1).total);
        // describe reports, for each class, the total shapes and how many were correct: 2 of 2 for
        // class 1 and 0 of 2 for class 2.
        assertEquals(0, r.classes.get(1).correct);
    }
}
