/*
 * Drives the Swing front end of a GP run. One four-generation maths run is completed for the whole
 * class, and the tests read its main window and click its menus to check the summary, clipboard
 * and tree window. Separate runs check stopping, exiting and closing. A repeating timer records
 * and closes each option-pane dialog that appears, so no dialog blocks a run and its title and
 * message can be checked later.
 */
package ac.essex.gp.interfaces.graphical;

import static org.junit.Assert.*;

import ac.essex.gp.Evolve;
import ac.essex.gp.individuals.Individual;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.misc.MathsProblem;
import ac.essex.gp.util.DataStack;
import ac.essex.ooechs.treeanimator.TreeFrame;
import java.awt.*;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.WindowEvent;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;
import java.util.function.BooleanSupplier;
import javax.swing.*;
import org.junit.*;

public class GraphicalListenerTest {
    /**
     * Each entry is "title:message" of a dismissed dialog; these fields are static, so all tests
     * share them.
     */
    static Vector<String> dialogs = new Vector<String>();
    static GraphicalListener done;
    static Set<Window> seen = new HashSet<Window>();
    /**
     * A Swing timer, so this check runs on the event thread every 100 ms.
     */
    static Timer closer = new Timer(100, a -> {
        for (Window w : Window.getWindows())
            // a dialog is dismissed only once seen showing on an earlier tick, so its modal loop has begun
            if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane && !seen.add(w)) {
                // The title and message are read before dispose.
                dialogs.add(((JDialog) w).getTitle() + ":" + ((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).getMessage());
                w.dispose();
            }
    });

    /**
     * The run starts on its own thread, so callers can join it or wait on the window.
     */
    static Evolve start(GraphicalListener l, int generations) {
        Evolve e = new Evolve(new MathsProblem(), l);
        e.getParams().setGenerations(generations);
        e.start();
        return e;
    }

    /**
     * Polls up to 600 times 50 ms, 30 seconds in all, then asserts, so a timeout fails the test.
     */
    static void waitFor(BooleanSupplier c) throws Exception {
        for (int i = 0; i < 600 && !c.getAsBoolean(); i++) Thread.sleep(50);
        assertTrue(c.getAsBoolean());
    }

    static void click(GraphicalListener l, String menu, String item) throws Exception {
        JMenuBar bar = l.window.getJMenuBar();
        for (int m = 0; m < bar.getMenuCount(); m++)
            if (bar.getMenu(m).getText().equals(menu))
                for (Component c : bar.getMenu(m).getMenuComponents())
                    if (((JMenuItem) c).getText().equals(item)) {
                        // invokeAndWait runs the click on the event thread and returns only once
                        // its handlers have finished.
                        SwingUtilities.invokeAndWait(((JMenuItem) c)::doClick);
                        return;
                    }
        // Reached only when no menu item of that text exists.
        fail(item);
    }

    @BeforeClass
    public static void runToEnd() throws Exception {
        // The timer starts before the run so the completion dialog is dismissed rather than left
        // open.
        closer.start();
        done = new GraphicalListener();
        // join holds the tests back until the run has finished.
        start(done, 4).join();
    }

    @AfterClass
    public static void close() {
        closer.stop();
        for (Window w : Window.getWindows()) w.dispose();
    }

    @Test
    public void mainWindowShowsTheRun() {
        GraphicalListener.MainWindow w = done.window;
        Individual best = done.getBestIndividual();
        assertEquals("Maths Problem - Genetic Programming", w.getTitle());
        // The text after the label's first five characters is the last generation; the chart has a
        // column for each generation from 0, hence g + 1 columns.
        int g = Integer.parseInt(w.generationNumber.getText().substring(5));
        assertEquals(g + 1, w.series.getColumnCount());
        assertEquals(best.getKozaFitness(), w.series.getValue("training", "" + g).doubleValue(), 0);
        assertNotNull(w.chart.getIcon());
        assertEquals(best.toJava(), w.displayIndividual.getText());
        assertEquals("Fitness: " + best.getKozaFitness(), w.fitness.getText());
        assertEquals(" Hits: " + best.getHits(), w.hits.getText());
        assertEquals(" Misses: 0", w.misses.getText());
        assertEquals("Size: " + best.getTreeSize(), w.size.getText());
        assertTrue(w.individuals.getText().startsWith("Count: "));
        assertTrue(w.time.getText().matches("Time: \\d+ secs."));
        // The completion text depends on the outcome, e.g. "Complete!:Reached 3 generations." when
        // no ideal was found and g is 3.
        assertTrue(dialogs.contains("Complete!:" + (done.bestIndividualWasIdeal() ? "Found ideal individual" : "Reached " + g + " generations.")));
    }

    @Test
    public void chartsTheWorstFitnessAndRunsOn() {
        GraphicalListener l = new GraphicalListener();
        Evolve e = new Evolve(new MathsProblem() {
            // The empty override drops the maths problem's customisation, leaving the 3
            // generations set below.
            public void customiseParameters(GPParams params) { }

            public void evaluate(Individual ind, DataStack data, Evolve e) {
                ind.setKozaFitness(Double.MAX_VALUE);
            }
        }, l);
        e.getParams().setGenerations(3);
        e.run();
        // Column "2" is the third generation, so a run of nothing but maximal fitness is still
        // charted to the end.
        assertEquals(Double.MAX_VALUE, l.window.series.getValue("training", "2").doubleValue(), 0);
        l.dispose();
    }

    @Test
    public void stopExitAndCloseEndTheRun() throws Exception {
        // Each of three long runs is ended one way: Stop, then Exit, then a window-closing event.
        for (int i = 0; i < 3; i++) {
            GraphicalListener l = new GraphicalListener();
            Evolve e = start(l, 100000);
            // Waiting for a first result means the window is up and the run is under way before it
            // is ended.
            waitFor(() -> !l.results.isEmpty());
            if (i == 0) click(l, "File", "Stop");
            if (i == 1) click(l, "File", "Exit");
            if (i == 2) SwingUtilities.invokeAndWait(() -> l.window.dispatchEvent(new WindowEvent(l.window, WindowEvent.WINDOW_CLOSING)));
            e.join(30000);
            assertFalse(e.isAlive());
            // Only Stop leaves the window displayable; Exit and closing dispose it.
            assertEquals(i == 0, l.window.isDisplayable());
            l.dispose();
        }
        // (?s) with the literal newline matches the two-line message, e.g. "Genetic Programming
        // stopped." then "12 seconds elapsed.".
        assertTrue(dialogs.stream().anyMatch(d -> d.matches("(?s)Message:Genetic Programming stopped.\n\\d+ seconds elapsed.")));
    }

    @Test
    public void copiesCodeToClipboard() throws Exception {
        click(done, "Edit", "Copy code to clipboard");
        // The clipboard must hold exactly the code shown in the window.
        assertEquals(done.window.displayIndividual.getText(),
                Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
    }

    @Test
    public void summaryHasOneRowPerChangeOfHits() throws Exception {
        click(done, "View", "GP Summary");
        String[] lines = null;
        // The summary is found as the showing ResultsSummary window, and its text is split into
        // lines.
        for (Window w : Window.getWindows())
            if (w instanceof GraphicalListener.ResultsSummary && w.isShowing())
                lines = ((GraphicalListener.ResultsSummary) w).area.getText().split("\n");
        assertEquals(GenerationResult.getCSVHeader(), lines[0]);
        int changes = 0, hits = -1;
        // A row is expected only when hits change from the previous generation; hits starts at -1,
        // so the first generation always gives one.
        for (GenerationResult r : done.results)
            if (r.individual.getHits() != hits) {
                hits = r.individual.getHits();
                assertEquals(r.toCSV(), lines[++changes]);
            }
        // Header plus one row per change, with nothing extra.
        assertEquals(changes + 1, lines.length);
    }

    @Test
    public void opensTreeWindow() throws Exception {
        click(done, "View", "Tree Structure");
        // The tree window is waited for, up to 30 seconds, rather than checked once.
        waitFor(() -> java.util.Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof TreeFrame && w.isShowing()));
    }
}
