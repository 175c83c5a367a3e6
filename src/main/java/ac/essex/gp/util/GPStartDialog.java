/*
 * Collects the settings for one problem's run in a small dialog. A new GPParams supplies the
 * starting values of two text fields, and the Start button's listener parses them back into that
 * same params object. It then hands the params, with the problem and listener, to a new Evolve.
 * The constructor ends by making the dialog visible, so creating it is enough to show it.
 */
package ac.essex.gp.util;

import ac.essex.gp.Evolve;
import ac.essex.gp.interfaces.GPActionListener;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.Problem;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Shows the problem's name with its population size and generations (the GPParams defaults)
 * for editing. Start closes the dialog and runs the evolution on its own thread.
 */
public class GPStartDialog extends JDialog {

    public GPStartDialog(Frame owner, final Problem p, final GPActionListener listener) {
        super(owner, p.getName());
        // The listener below captures this object, so the edited values reach Evolve only through
        // it, and every other setting stays as new GPParams() sets it.
        final GPParams params = new GPParams();
        final JTextField population = new JTextField(String.valueOf(params.getPopulationSize()));
        final JTextField generations = new JTextField(String.valueOf(params.getGenerations()));

        // Three rows of label and value, with 5-pixel gaps between cells.
        JPanel fields = new JPanel(new GridLayout(3, 2, 5, 5));
        fields.add(new JLabel("Problem:"));
        fields.add(new JLabel(p.getName()));
        fields.add(new JLabel("Population size:"));
        fields.add(population);
        fields.add(new JLabel("Generations:"));
        fields.add(generations);
        fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        JButton start = new JButton("Start");
        start.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int populationSize, generationCount;
                // Both fields are parsed before params is touched, so a bad entry in either (e.g.
                // "abc" or "12.5") leaves params unchanged and the dialog open. trim lets " 50 "
                // through as 50.
                try {
                    populationSize = Integer.parseInt(population.getText().trim());
                    generationCount = Integer.parseInt(generations.getText().trim());
                } catch (NumberFormatException err) {
                    JOptionPane.showMessageDialog(GPStartDialog.this,
                            "Population size and generations must be whole numbers.");
                    return;
                }
                params.setPopulationSize(populationSize);
                params.setGenerations(generationCount);
                // The dialog is released before the run starts, and the event handler returns
                // straight after start, leaving the evolution to its own thread.
                dispose();
                new Evolve(p, params, listener).start();
            }
        });

        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(start, BorderLayout.SOUTH);
        // pack sizes the window to its fields before it is centred on the owner and shown.
        pack();
        setLocationRelativeTo(owner);
        setVisible(true);
    }
}
