/*
 * Shows the progress of a genetic programming run in Swing windows by receiving the callbacks that
 * an Evolve run sends to its listener. onStartEvolution must be called first: it stores the Evolve
 * and Problem and builds the main frame, which every later callback checks for before use.
 * Generation and individual events update the labels, the chart and the source text, and add
 * GenerationResult rows that the summary dialog lists. Segmentation and feature detector problems
 * can also show a preview image of the best individual, and decision tree problems show a table of
 * results for each class. Menu actions write back into the run through Evolve's stopFlag and smack
 * fields, and through the shared index, previousFitness and displayImage fields that the preview
 * task reads.
 */
package ac.essex.gp.interfaces.graphical;

import ac.essex.gp.Evolve;
import ac.essex.gp.individuals.Individual;
import ac.essex.gp.individuals.SubGenerationalIndividual;
import ac.essex.gp.interfaces.ClassResult;
import ac.essex.gp.interfaces.ClassResults;
import ac.essex.gp.interfaces.GPActionListener;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.Problem;
import ac.essex.gp.problems.SubGenerationalProblem;
import ac.essex.gp.problems.haar.FeatureDetectorProblem;
import ac.essex.gp.problems.segmentation.SegmentationProblem;
import ac.essex.gp.problems.shape.JasmineBasicShapeProblem;
import ac.essex.gp.problems.shape.JasmineDecisionTreeProblem;
import ac.essex.gp.training.segmentation.TrainingImage;
import ac.essex.gp.util.DataStack;
import ac.essex.gp.util.TreeUtils;
import ac.essex.ooechs.imaging.commons.apps.jasmine.JasmineProject;
import ac.essex.ooechs.imaging.commons.apps.jasmine.JasmineUtils;
import ac.essex.ooechs.treeanimator.TreeFrame;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * Listener that turns evolution callbacks into Swing window updates; the windows are created
 * lazily, so each reference may still be null.
 */
public class GraphicalListener extends GPActionListener {
    protected MainWindow window;
    protected ImageWindow imageWindow;
    protected ClassResultsWindow classWindow;
    protected long startTime;
    /**
     * True while the preview dialog should be redrawn at each generation end; the dialog's close
     * button and the Preview Image menu item clear it.
     */
    protected boolean displayImage = true;

    /**
     * Holds one row for each non-null good individual and one for each generation end that has a
     * best individual; ResultsSummary reads it in order.
     */
    protected Vector<GenerationResult> results = new Vector<GenerationResult>(10);
    private int counter = 0;
    /**
     * Index of the training image passed to Problem.describe for the preview; the Preview menu
     * items change it.
     */
    private int index = 0;
    /**
     * Counts non-null good individuals and serves as the x-axis category for sub generational
     * charts.
     */
    private int subgeneration = 0;
    private Evolve e;
    private Problem p;
    /**
     * Time of the last evaluation-count refresh; it starts at 0, so the first evaluation refreshes
     * at once.
     */
    private long lastTime = 0;
    /**
     * Fitness of the last drawn preview; -1 makes the next preview task redraw even when the
     * fitness is the same.
     */
    private double previousFitness = -1;
    /**
     * Set only while a queued preview task is running, so a generation that ends during a redraw
     * queues no further one.
     */
    private boolean alreadyWorking = false;
    private int currentGeneration = 0;

    /**
     * Sets the system look and feel before any window exists, so every frame and dialog built
     * later uses it.
     */
    public GraphicalListener() {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception ex) {
            System.out.println("Could not load system look and feel.\n" +
                    "For nicest GUI, please run using Java 1.6");
        }
    }

    public void onStartEvolution(Evolve evolve, final Problem problem) {
        this.e = evolve;
        // p must be assigned before MainWindow is built, because its constructor adds the Preview
        // menu only when p is a SegmentationProblem.
        this.p = problem;
        startTime = System.currentTimeMillis();
        window = new MainWindow();
        window.setTitle(problem.getName() + " - Genetic Programming");
    }


    public void onStopped() {
        // Whole seconds since onStartEvolution; integer division truncates, so 125400 ms shows as
        // 125.
        long time = (System.currentTimeMillis() - startTime) / 1000;
        JOptionPane.showMessageDialog(null,
                "Genetic Programming stopped.\n" + time + " seconds elapsed.");
    }

    public void onGenerationStart(int generation) {
        // Stored so that displayIndividual can use it as the chart category for standard GP
        // problems.
        currentGeneration = generation;
        if (window != null) {
            window.updateGenerationNumber(generation);
        }
    }


    public void onGoodIndividual(Individual ind) {
        if (ind != null) {
            if (window != null) {
                // The chart is updated before subgeneration is incremented, so the first good
                // individual is plotted at category "0".
                window.displayIndividual(ind);
            }

            subgeneration++;

            results.add(new GenerationResult(
                    currentGeneration,
                    ind,
                    System.currentTimeMillis() - startTime));
        }
    }

    public void incrementIndividualEvaluations() {
        super.incrementIndividualEvaluations();
        // Throttles the label refresh to at most once every second, however often individuals are
        // evaluated.
        if (System.currentTimeMillis() - lastTime > 1000) {
            if (window != null) {
                window.individuals.setText("Individuals: " + getTotalIndividualsEvaluated());
                window.updateTime();
            }
            lastTime = System.currentTimeMillis();
        }
    }

    /**
     * bestIndividual is inherited and is read again inside the queued preview task, which may run
     * after this method has returned.
     */
    public synchronized void onGenerationEnd(int generation) {
        // bestIndividual is null until one has been recorded. In that case no result is stored,
        // displayIndividual ignores the null, and nothing is previewed or described.
        if (bestIndividual != null){
            results.add(new GenerationResult(
                    generation,
                    bestIndividual,
                    System.currentTimeMillis() - startTime));
        }

        if (window != null) {
            window.individuals.setText("Count: " + getTotalIndividualsEvaluated());
            // Also called from onGoodIndividual; for standard GP both calls use the same
            // generation as the chart column, so the later value replaces the earlier one in the
            // dataset.
            window.displayIndividual(bestIndividual);

            final int generationNumber = generation;

            if (bestIndividual != null && (p instanceof SegmentationProblem ||
                    p instanceof FeatureDetectorProblem) && displayImage && !alreadyWorking) {
                // The Thread object is only used as a Runnable: invokeLater runs it on the Swing
                // event dispatch thread, not as a separate thread.
                SwingUtilities.invokeLater(new Thread() {
                    public void run() {
                        alreadyWorking = true;

                        // Redraws only when the fitness has changed since the last drawing or no
                        // image is shown yet, because describe can be slow.
                        if (bestIndividual.getKozaFitness() != previousFitness
                                || imageWindow.image.getIcon() == null) {
                            if (imageWindow == null) {
                                imageWindow = new ImageWindow();
                            }

                            imageWindow.lblMessage.setText("Drawing...");
                            previousFitness = bestIndividual.getKozaFitness();

                            // The result is shown only if describe returns a BufferedImage; any
                            // other result leaves the old image and just updates the message.
                            Object described = p.describe(GraphicalListener.this, bestIndividual,
                                    new DataStack(), index);
                            if (described != null && described instanceof BufferedImage) {
                                imageWindow.setImage((BufferedImage) described);
                            }

                            imageWindow.lblMessage.setText("Result of generation: " + generationNumber);
                        }

                        alreadyWorking = false;
                    }
                });
            }

            // This branch runs on the calling thread, not through invokeLater; describe's result
            // must be a ClassResults for the cast to succeed.
            if (p instanceof JasmineDecisionTreeProblem && bestIndividual != null) {
                ClassResults results = (ClassResults) p.describe(this,
                        bestIndividual, new DataStack(), index);
                if (classWindow == null) {
                    classWindow = new ClassResultsWindow(results);
                } else {
                    classWindow.update(results);
                }
            }
        }
    }

    @Override
    public void onEndEvolution(int generation, GPParams params) {
        // isIdeal is inherited and decides which of the two completion messages is shown.
        if (isIdeal) {
            JOptionPane.showMessageDialog(
                    window,
                    "Found ideal individual",
                    "Complete!",
                    JOptionPane.INFORMATION_MESSAGE);
        } else {
            JOptionPane.showMessageDialog(
                    window,
                    "Reached " + generation + " generations.",
                    "Complete!",
                    JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Preview menu entry for one training image; choosing it sets which image the preview
     * describes.
     */
    class ImageMenuItem extends JMenuItem {
        int i;

        public ImageMenuItem(TrainingImage image, int i) {
            super("Image " + i);
            this.i = i;

            this.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Resetting previousFitness forces the next preview task to redraw with the
                    // new image even though the fitness has not changed.
                    previousFitness = -1;
                    index = ImageMenuItem.this.i;
                }
            });
        }
    }

    /**
     * Dialog with one row for each class, showing its total, correct count and percentage.
     */
    class ClassResultsWindow extends JDialog {
        public static final int TOTAL = 0;
        public static final int CORRECT = 1;
        public static final int PERCENT = 2;

        /**
         * Indexed by class position and then by TOTAL, CORRECT or PERCENT; the labels are built
         * once and only their text changes afterwards.
         */
        private JLabel[][] classResults;

        public ClassResultsWindow(ClassResults results) {
            super(window);
            setTitle("Live Results");
            Container c = getContentPane();
            classResults = new JLabel[results.classes.size()][3];

            // One extra grid row holds the header; the four columns are the class name and the
            // three counts.
            c.setLayout(new GridLayout(results.classes.size() + 1, 4));

            c.add(new JLabel("Class"));
            c.add(new JLabel("Total"));
            c.add(new JLabel("Correct"));
            c.add(new JLabel("%"));

            for (int i = 0; i < results.classes.size(); i++) {
                ClassResult classResult = results.classes.elementAt(i);

                c.add(new JLabel(classResult.name));

                classResults[i][TOTAL] = new JLabel("?");
                c.add(classResults[i][TOTAL]);

                classResults[i][CORRECT] = new JLabel("?");
                c.add(classResults[i][CORRECT]);

                classResults[i][PERCENT] = new JLabel("?");
                c.add(classResults[i][PERCENT]);
            }

            // The height grows by 20 pixels for each class plus 40 for the header and frame, so
            // three classes give 300 by 100.
            setSize(300, 20 * results.classes.size() + 40);
            setVisible(true);

            update(results);
        }

        /**
         * Writes values by position, so later results must list the classes in the same order and
         * no more classes than the first call, or the label array is indexed past its end.
         */
        public void update(ClassResults results) {
            DecimalFormat f = new DecimalFormat("0.0");

            for (int i = 0; i < results.classes.size(); i++) {
                ClassResult classResult = results.classes.elementAt(i);

                classResults[i][TOTAL].setText("" + classResult.total);
                classResults[i][CORRECT].setText("" + classResult.correct);
                // The cast makes this a floating-point division, so 45 correct out of 60 gives
                // 75.0; a total of 0 divides 0.0 by 0 and gives NaN.
                classResults[i][PERCENT].setText("" + f.format( ((double)classResult.correct/classResult.total) * 100.0));
            }
        }
    }



    /**
     * Dialog that shows the preview image with a status line under it.
     */
    class ImageWindow extends JDialog {
        JLabel image;
        JLabel lblMessage;

        public ImageWindow() {
            super(window);
            setTitle("Result Viewer");
            image = new JLabel();
            lblMessage = new JLabel();
            JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));

            getContentPane().add(image, BorderLayout.CENTER);
            getContentPane().add(lblMessage, BorderLayout.SOUTH);
            // Lines up with the main window horizontally, 50 pixels from the top, so the main
            // window must already exist.
            setLocation((int)window.getLocation().getX(), 50);
            setVisible(true);
            addWindowListener(new WindowAdapter(){
                public void windowClosing(WindowEvent e){
                    onClose();
                }
            });
        }

        public void setImage(BufferedImage img) {
            // The extra 50 pixels leave room for the message label under the image.
            this.setSize(img.getWidth(), img.getHeight() + 50);
            image.setIcon(new ImageIcon(img));
        }

        /**
         * Clears displayImage and unchecks the menu item so that no preview is queued until the
         * user turns it back on.
         */
        public void onClose(){
            displayImage = false;
            window.mnuDisplayImage.setSelected(false);
            dispose();
        }
    }

    /**
     * Main frame: a chart in the centre, the current individual's text on the right, run
     * statistics along the bottom, and the menus that control the run.
     */
    class MainWindow extends JFrame {
        JLabel generationNumber;
        JLabel fitness;
        JLabel hits;
        JLabel misses;
        JLabel size;
        JLabel time;
        JLabel individuals;
        JMenuItem mnuExit;
        JMenuItem mnuExportStats;
        JMenuItem mnuViewTree;
        JCheckBoxMenuItem mnuDisplayImage;
        JLabel chart;
        JTextArea displayIndividual;
        /**
         * Shared chart data; addValue with an existing row and column key replaces the value
         * instead of adding a point.
         */
        DefaultCategoryDataset series = new DefaultCategoryDataset();
        JButton smack;

        public MainWindow() {
            Container c = getContentPane();
            generationNumber = new JLabel("Initialising...");
            fitness = new JLabel();
            hits = new JLabel();
            misses = new JLabel();
            time = new JLabel();
            size = new JLabel();
            individuals = new JLabel();
            chart = new JLabel();

            c.add(chart, BorderLayout.CENTER);

            displayIndividual = new JTextArea(
                    "Evaluating: Generation 0");
            JScrollPane pane = new JScrollPane(displayIndividual);
            pane.setPreferredSize(new Dimension(350, -1));

            c.add(pane, BorderLayout.EAST);

            mnuDisplayImage = new JCheckBoxMenuItem("Preview Image");
            mnuDisplayImage.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
            // Turning the item off closes any open preview; turning it on opens a new preview
            // dialog and resets previousFitness so the next generation end redraws.
            mnuDisplayImage.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (!mnuDisplayImage.isSelected()) {
                        if (imageWindow != null) {
                            imageWindow.onClose();
                        }
                    } else {
                        previousFitness = -1;
                        imageWindow = new ImageWindow();
                    }

                    // Set after the branch, so the flag always matches the check box, including
                    // after onClose has already cleared it.
                    displayImage = mnuDisplayImage.isSelected();
                }
            });
            mnuDisplayImage.setSelected(displayImage);

            mnuExportStats = new JMenuItem("GP Summary");
            mnuExportStats.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    new ResultsSummary(MainWindow.this, results);
                }
            });

            mnuViewTree = new JMenuItem("Tree Structure");
            mnuViewTree.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (bestIndividual != null) {
                        new TreeFrame(TreeUtils.getAnimatedTree(bestIndividual));
                    }
                }
            });

            JMenuItem mnuStop = new JMenuItem("Stop");
            mnuStop.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // The action parameter e shadows the listener's Evolve field, so the field is
                    // reached through GraphicalListener.this.
                    GraphicalListener.this.e.stopFlag = true;
                    ((JMenuItem) e.getSource()).setEnabled(false);
                }
            });

            mnuExit = new JMenuItem("Exit");
            mnuExit.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    onExit();
                }
            });

            JMenuItem mnuCopyToClipboard = new JMenuItem("Copy code to clipboard");
            mnuCopyToClipboard.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    writeToClipboard(displayIndividual.getText());
                }
            });

            JMenu edit = new JMenu("Edit");
            edit.add(mnuCopyToClipboard);

            smack = new JButton("Smack");
            smack.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Only sets Evolve's smack flag; acting on it is left to the Evolve run.
                    GraphicalListener.this.e.smack = true;
                }
            });


            JMenu file = new JMenu("File");
            file.add(mnuStop);
            file.add(mnuExit);


            JMenu view = new JMenu("View");
            view.add(mnuExportStats);
            view.add(mnuViewTree);
            view.add(mnuDisplayImage);

            JMenuBar bar = new JMenuBar();
            bar.add(file);
            bar.add(edit);
            bar.add(view);

            // Adds one Preview entry for each training image, in training order, so each entry's
            // number matches the index passed to describe.
            if (p instanceof SegmentationProblem) {
                Vector<TrainingImage> trainingData = ((SegmentationProblem) p).trainingData;
                JMenu preview = new JMenu("Preview");
                for (int i = 0; i < trainingData.size(); i++) {
                    TrainingImage trainingImage = trainingData.elementAt(i);
                    preview.add(new ImageMenuItem(trainingImage, i));
                }

                bar.add(preview);
            }

            setJMenuBar(bar);

            JPanel p = new JPanel(new FlowLayout());
            p.add(generationNumber);
            p.add(individuals);
            p.add(fitness);
            p.add(hits);
            p.add(misses);
            p.add(size);
            p.add(time);

            c.add(p, BorderLayout.SOUTH);

            setTitle("Genetic Programming");
            addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    onExit();
                }
            });

            setSize(700, 300);
            setLocation(290, 362);
            setVisible(true);
        }

        /**
         * Requests the run to stop and closes the preview and main window; the class results
         * dialog is closed only by the listener's dispose.
         */
        public void onExit() {
            e.stopFlag = true;
            if (imageWindow != null) {
                imageWindow.dispose();
            }
            dispose();
        }

        public void updateGenerationNumber(int i) {
            generationNumber.setText("Gen: " + i);
        }

        /**
         * A null individual changes nothing, so the generation-end call before any best individual
         * exists is harmless.
         */
        public void displayIndividual(Individual ind) {
            if (ind != null) {
                if (p.getType() == Problem.TYPE_STANDARD_GP) {
                    String javaSource = ind.toJava();

                    // The text is replaced only when the source has changed, which avoids
                    // resetting the text area when the same individual is shown again.
                    if (!javaSource.equals(displayIndividual.getText())) {
                        displayIndividual.setText(javaSource);
                    }
                } else { // it's the sub generational type problem
                    // Any type other than standard GP is treated as sub generational: the text
                    // comes from the problem's strong classifier, not from ind.
                    SubGenerationalProblem subProblem = (SubGenerationalProblem) p;
                    displayIndividual.setText(subProblem.
                            getStrongClassifier().toString());
                }

                fitness.setText("Fitness: " + ind.getKozaFitness());
                hits.setText(" Hits: " + ind.getHits());
                misses.setText(" Misses: " + ind.getMistakes());
                size.setText("Size: " + ind.getTreeSize());
                updateChart(ind, currentGeneration);
            }
        }

        public void updateTime() {
            long elapsed = (System.currentTimeMillis() - startTime) / 1000;
            time.setText("Time: " + elapsed + " secs.");
        }


         /* For shape problems the training error is plotted as
          * 1 - hits / training count, which is to be minimised.
          */

        public void updateChart(Individual ind, int i) {
            // Standard GP plots fitness by generation number; other types plot by the
            // subgeneration count.
            if (p.getType() == Problem.TYPE_STANDARD_GP) {
                series.addValue(ind.getKozaFitness(), "training", String.valueOf(i));
            } else {
                if (p instanceof JasmineBasicShapeProblem) {
                    JasmineBasicShapeProblem shapeProblem =
                            ((JasmineBasicShapeProblem) p);

                    //let's add both the unseen and the training set results..

                    JasmineProject unseen = shapeProblem.getUnseenProject();

                    if (unseen != null) {
                        // The unseen result is divided by the number of samples in the unseen
                        // project, so 30 over 40 samples plots as 0.75.
                        double hitsUnseen = ((SubGenerationalIndividual) ind).test(unseen);
                        double hitsPercentage = hitsUnseen /
                                JasmineUtils.getTrainingData(unseen).size();

                        series.addValue(hitsPercentage, "unseen",
                                String.valueOf(subgeneration));
                    }

                    // The cast avoids integer division: 45 hits out of 60 training samples gives
                    // an error of 1 - 0.75 = 0.25.
                    double trainingError = 1 -
                            ((double) ind.getHits() / shapeProblem.getTrainingCount());

                    series.addValue(trainingError, "training",
                            String.valueOf(subgeneration));
                } else {
                    series.addValue(ind.getHits(), "training", String.valueOf(subgeneration));
                }
            }

            // The whole chart is rebuilt from the dataset on every update, and the legend,
            // tooltips and URLs are turned off.
            JFreeChart myChart = ChartFactory.createLineChart(
                    null,
                    p.getType() == Problem.TYPE_STANDARD_GP ?
                            "Generations" : "Sub Generations",
                    p.getType() == Problem.TYPE_STANDARD_GP ?
                            "Errors" : "Errors",
                    series, PlotOrientation.VERTICAL,
                    false, false, false);

            // Drawn at the label's current size, so the image follows the window size at the time
            // of each update.
            BufferedImage image = myChart.createBufferedImage(
                    chart.getWidth(),
                    chart.getHeight());

            chart.setIcon(new ImageIcon(image));
        }
    }

    public void fatal(String message) {
        JOptionPane.showMessageDialog(
                window, message, "Fatal Error", JOptionPane.ERROR_MESSAGE
        );
    }

    /**
     * Dialog that shows the recorded results as CSV text, one line for each change in hits.
     */
    class ResultsSummary extends JDialog {
        JTextArea area;

        public ResultsSummary(JFrame owner, Vector<GenerationResult> results) {
            super(owner);
            area = new JTextArea();
            JScrollPane pane = new JScrollPane(area);

            StringBuffer text = new StringBuffer(GenerationResult.getCSVHeader());
            text.append("\n");

            // Starts at -1 so the first result is listed unless its hits are -1; hits of 5, 5, 7,
            // 7, 5 list the first, third and fifth rows.
            int lastResultHits = -1;
            for (int i = 0; i < results.size(); i++) {
                GenerationResult generationResult = results.elementAt(i);

                if (generationResult.individual.getHits() != lastResultHits) {
                    lastResultHits = generationResult.individual.getHits();
                    text.append(generationResult.toCSV());
                    text.append("\n");
                }
            }

            area.setText(text.toString());
            getContentPane().add(pane, BorderLayout.CENTER);
            JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));

            JButton ok = new JButton("OK");
            ok.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    dispose();
                }
            });

            addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    dispose();
                }
            });

            buttons.add(ok);
            getContentPane().add(buttons, BorderLayout.SOUTH);
            setTitle("GP Summary");
            setSize(300, 340);
            setLocation(200, 200);
            setVisible(true);
        }
    }

    public void message(String message) {
        JOptionPane.showMessageDialog(
                window, message, "Message", JOptionPane.INFORMATION_MESSAGE
        );
    }

    /**
     * Replaces the system clipboard text; the null owner means no callback is made when another
     * program later takes the clipboard.
     */
    private void writeToClipboard(String writeMe) {
        Clipboard systemClipboard = Toolkit.getDefaultToolkit()
                .getSystemClipboard();

        Transferable transferableText = new StringSelection(writeMe);

        systemClipboard.setContents(transferableText, null);
    }

    /**
     * Closes every window this listener has created; the null checks cover windows that were never
     * opened.
     */
    public void dispose(){
        if (window != null) {
            window.dispose();
        }

        if (imageWindow != null){
            imageWindow.dispose();
        }

        if (classWindow != null) {
            classWindow.dispose();
        }
    }
}
