/*
 * Writes small Jasmine projects of two-tone images with overlays, drives GPStartDialog and
 * GraphicalListener through Swing, and checks the evolved segmentation, its previews, the error
 * messages and how evaluate scores pixels. A Swing timer checks every 50 ms and closes any
 * option-pane dialog, recording its message, so that runs which report through dialogs do not
 * block. down stops the timer and disposes every window. waitFor and any poll the window list,
 * because the runs finish on other threads.
 */
package ac.essex.gp.problems.segmentation;

import ac.essex.gp.individuals.Individual;
import ac.essex.gp.interfaces.graphical.GraphicalListener;
import ac.essex.gp.training.segmentation.*;
import ac.essex.gp.tree.Terminal;
import ac.essex.gp.util.*;
import ac.essex.ooechs.imaging.commons.Pixel;
import ac.essex.ooechs.imaging.commons.apps.jasmine.JasmineProject;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

import javax.imageio.ImageIO;
import javax.swing.*;
import javax.swing.Timer;
import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.List;
import java.util.function.*;

import static org.junit.Assert.*;

public class JasmineSegmentationProblemTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * A Vector is used because the timer adds messages on the event thread while the test reads
     * them from its own thread.
     */
    List<String> messages = new Vector<>();
    Timer closer = new Timer(50, e -> {
        for (Window w : Window.getWindows())
            if (w.isShowing() && w instanceof JDialog j && j.getContentPane().getComponent(0) instanceof JOptionPane o) {
                messages.add("" + o.getMessage());
                w.dispose();
            }
    });
    { closer.start(); }

    @After public void down() { closer.stop(); for (Window w : Window.getWindows()) w.dispose(); }

    File project(boolean labelled) throws Exception {
        String s = "pixelclass 1 a #ff0000\npixelclass 2 b #0000ff\n";
        for (int i = 0; i < 2; i++) {
            BufferedImage img = new BufferedImage(20, 20, 1), ov = new BufferedImage(20, 20, 1);
            for (int x = 0; x < 20; x++)
                for (int y = 0; y < 20; y++) {
                    // Pixels to the left of column 8 (column 12 in the second image) are dark, and
                    // the rest are light.
                    img.setRGB(x, y, x < 8 + i * 4 ? 0x303030 : 0xd0d0d0);
                    // -1 leaves a pixel unlabelled; when labelled, every row with y divisible by 3
                    // marks dark pixels red (class 1) and light ones blue (class 2).
                    ov.setRGB(x, y, !labelled || y % 3 > 0 ? -1 : x < 8 + i * 4 ? 0xff0000 : 255);
                }
            ImageIO.write(img, "png", tmp.newFile(i + ".png"));
            ImageIO.write(ov, "png", tmp.newFile(i + "o.png"));
            s += "image " + i + ".png " + i + "o.png\n";
        }
        // The image paths are relative, so the project file must sit in the same temporary folder
        // as the images.
        return Files.writeString(tmp.newFile().toPath(), s).toFile();
    }

    JDialog start(JasmineSegmentationProblem p, GraphicalListener l, String population) throws Exception {
        GPStartDialog d = new GPStartDialog(null, p, l);
        Container c = d.getContentPane(), f = (Container) c.getComponent(0);
        // The form is filled and the start button clicked on the event thread, and invokeAndWait
        // blocks until that is done.
        SwingUtilities.invokeAndWait(() -> {
            ((JTextField) f.getComponent(3)).setText(population);
            ((JTextField) f.getComponent(5)).setText("3");
            ((JButton) c.getComponent(1)).doClick();
        });
        return d;
    }

    boolean any(Predicate<Window> t) {
        return Arrays.stream(Window.getWindows()).anyMatch(w -> w.isShowing() && t.test(w));
    }

    void waitFor(BooleanSupplier b) throws Exception {
        // Polls up to 600 times at 100 ms, about a minute, then asserts once more so a timeout
        // fails the test.
        for (int i = 0; i < 600 && !b.getAsBoolean(); i++) Thread.sleep(100);
        assertTrue(b.getAsBoolean());
    }

    @Test public void segmentsAndPreviews() throws Exception {
        var p = new JasmineSegmentationProblem(project(true));
        var l = new GraphicalListener();
        start(p, l, "30");
        waitFor(() -> messages.size() > 0);
        // The main frame's fourth menu, Preview, has one item per training image, two here.
        assertTrue(any(w -> w instanceof JFrame f && f.getJMenuBar().getMenu(3).getText().equals("Preview")
                && f.getJMenuBar().getMenu(3).getItemCount() == 2));
        waitFor(() -> any(w -> w instanceof JDialog v && v.getTitle().equals("Result Viewer")));

        var best = l.getBestIndividual();
        // Index 1 previews the second training image, which has the boundary at column 12.
        BufferedImage shown = (BufferedImage) p.describe(l, best, new DataStack(), 1);
        DataStack d = new DataStack();
        d.setImage(p.trainingData.get(1));
        for (int x = 0; x < 400; x++) {
            d.x = x % 20;
            d.y = x / 20;
            // All 400 pixels of the 20 x 20 preview must be red where the best tree answers class
            // 1 and blue elsewhere.
            assertEquals((int) best.execute(d) == 1 ? 0xff0000 : 255, shown.getRGB(d.x, d.y) & 0xffffff);
        }
        // evaluate runs every other pixel, stopping at once if the tree does not read the image
        int hits = 0;
        d = new DataStack();
        for (TrainingImage t : p.trainingData) {
            d.setImage(t);
            Vector<Pixel> v = t.getSelection().getPixels();
            // The loop goes on past the first pixel only if the tree set usesImaging, and it steps
            // j by 2.
            for (int j = 0; j < v.size() && (d.usesImaging || j == 0); j += 2) {
                d.x = v.get(j).x;
                d.y = v.get(j).y;
                // A correct answer counts as a hit only while the tree reads the image.
                if ((int) best.execute(d) == v.get(j).value && d.usesImaging) hits++;
            }
        }
        assertEquals(hits, best.getHits());
    }

    @Test public void stopsWithMessages() throws Exception {
        var p = new JasmineSegmentationProblem(project(false));
        // "x" is not a valid population size, so a message asks for a whole number and the start
        // dialog stays open.
        JDialog d = start(p, new GraphicalListener(), "x");
        waitFor(() -> messages.size() == 1 && d.isShowing());
        assertTrue(messages.get(0).contains("whole number"));
        // A project with no labelled pixels stops with "No overlays found" before any frame opens,
        // and the sleep gives a late frame time to appear.
        start(p, new GraphicalListener(), "30");
        waitFor(() -> messages.size() == 2);
        assertTrue(messages.get(1).startsWith("No overlays found"));
        Thread.sleep(500);
        assertFalse(any(w -> w instanceof JFrame));
        try {
            // A missing project file makes the constructor throw with the file name in its
            // message.
            new JasmineSegmentationProblem(new File(tmp.getRoot(), "none.jasmine"));
            fail();
        } catch (Exception e) {
            assertTrue(e.getMessage().contains("none.jasmine"));
        }
    }

    @Test public void previewsTheTrainingImageItReads() throws Exception {
        // u.png is all black, which is its own overlay and labels nothing; l.png has one red
        // pixel, so only it yields a training image.
        BufferedImage unlabelled = new BufferedImage(6, 4, 1), labelled = new BufferedImage(12, 9, 1);
        labelled.setRGB(0, 0, 0xff0000);
        ImageIO.write(unlabelled, "png", tmp.newFile("u.png"));
        ImageIO.write(labelled, "png", tmp.newFile("l.png"));
        var p = new JasmineSegmentationProblem(Files.writeString(tmp.newFile().toPath(),
                "pixelclass 1 a #ff0000\nimage u.png u.png\nimage l.png l.png\n").toFile());
        p.loadTrainingData(null);
        BufferedImage shown = p.describe(new GraphicalListener(), new Individual(new X(true), 4), new DataStack(), 0);
        // The preview at index 0 is the 12 x 9 labelled image, because the unlabelled one was left
        // out.
        assertEquals(12, shown.getWidth());
        assertEquals(9, shown.getHeight());
    }

    @Test public void previewsAfterAGenerationEndWithNoBest() throws Exception {
        var p = new JasmineSegmentationProblem(project(true));
        p.loadTrainingData(null);
        var l = new GraphicalListener();
        l.onStartEvolution(null, p);
        l.onGenerationEnd(0);
        // Flushes the event queue, so the generation end with no best is fully handled before a
        // best individual is set.
        SwingUtilities.invokeAndWait(() -> { });
        l.setBestIndividual(new Individual(new X(true), 4));
        l.onGenerationEnd(1);
        waitFor(() -> any(w -> w instanceof JDialog v && v.getTitle().equals("Result Viewer")));
    }

    /** Gives the pixel's x as its class; reads the image if asked to. */
    static class X extends Terminal {
        boolean img;
        X(boolean i) { img = i; }
        /**
         * |= keeps the flag once any execution has set it; the pixel's x becomes the answered
         * class.
         */
        public double execute(DataStack d) { d.usesImaging |= img; return d.value = d.x; }
        public int getReturnType() { return 4; }
        public int getDefaultRangeType() { return 0; }
        public String toJava() { return ""; }
        public String getShortName() { return ""; }
    }

    Individual evaluate(boolean imaging, Pixel... px) throws Exception {
        File f = Files.writeString(tmp.newFile().toPath(), "pixelclass 1 a #ff0000\npixelclass 2 b #0000ff\n").toFile();
        Individual ind = new Individual(new X(imaging), 4);
        // The problem is built directly from the project and one 4 x 1 training image, so no start
        // dialog or files are read.
        new JasmineSegmentationProblem(JasmineProject.load(f), new Vector<>(List.of(new TrainingImage(
                new BufferedImage(4, 1, 1), new PixelSelection(new Vector<>(List.of(px))))))).evaluate(ind, new DataStack(), null);
        return ind;
    }

    @Test public void evaluateRules() throws Exception {
        // unflagged pixels 1 and 3 run, both hits; the flagged pixel is not counted
        Pixel a = new Pixel(1, 0, 1), b = new Pixel(2, 0, 2), flagged = new Pixel(2, 0, 2);
        flagged.flag = true;
        assertEquals(2, evaluate(true, a, flagged, b, a, b).getHits());
        // 20 errors returning class 1, then a hit with class 2: 20 -> 17 -> 14
        Pixel[] px = new Pixel[42];
        // Pixels 0 to 39 are class 3 at x = 1 and pixels 40 and 41 are b; stepping by 2 runs 20 of
        // the errors and then one b.
        for (int i = 0; i < 42; i++) px[i] = i < 40 ? new Pixel(1, 0, 3) : b;
        Individual ind = evaluate(true, px);
        assertEquals(14, ind.getKozaFitness(), 0);
        assertEquals(1, ind.getHits());
        // The same pixels with a tree that never reads the image score Integer.MAX_VALUE.
        assertEquals(Integer.MAX_VALUE, evaluate(false, px).getKozaFitness(), 0);
    }
}
