/*
 * Stand-in for the author's outside tree viewer library (ac.essex.ooechs.treeanimator), which
 * can't be had: a window that draws a labelled tree (TreeNode), root at the top, each node as a
 * box with its label and a line to each of its children.
 */
package ac.essex.ooechs.treeanimator;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Hashtable;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class TreeFrame extends JFrame {

    public TreeFrame(TreeNode tree) {
        super("Tree Structure");
        TreePanel panel = new TreePanel(tree);
        getContentPane().add(new JScrollPane(panel));
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(Math.min(panel.getPreferredSize().width + 30, 1000),
                Math.min(panel.getPreferredSize().height + 50, 700));
        setVisible(true);
    }

    /**
     * Leaves take one column each, left to right; a parent sits centred over its children.
     */
    static class TreePanel extends JPanel {
        static final int COLUMN = 110, ROW = 60, BOX_HEIGHT = 22;
        TreeNode tree;
        Hashtable<TreeNode, int[]> position = new Hashtable<TreeNode, int[]>();
        int columns = 0, depth = 0;

        TreePanel(TreeNode tree) {
            this.tree = tree;
            place(tree, 0);
            setBackground(Color.WHITE);
            setPreferredSize(new Dimension(columns * COLUMN, (depth + 1) * ROW));
        }

        /** Stores the centre of each node and returns its x. */
        int place(TreeNode node, int level) {
            int x;
            if (node.children.isEmpty()) {
                x = columns++ * COLUMN + COLUMN / 2;
            } else {
                int first = 0, last = 0;
                for (int i = 0; i < node.children.size(); i++) {
                    last = place(node.children.elementAt(i), level + 1);
                    if (i == 0) first = last;
                }
                x = (first + last) / 2;
            }
            depth = Math.max(depth, level);
            position.put(node, new int[]{x, level * ROW + ROW / 2});
            return x;
        }

        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            draw(g, tree);
        }

        void draw(Graphics g, TreeNode node) {
            int[] p = position.get(node);
            g.setColor(Color.GRAY);
            for (TreeNode child : node.children) {
                int[] c = position.get(child);
                g.drawLine(p[0], p[1], c[0], c[1]);
                draw(g, child);
            }
            FontMetrics fm = g.getFontMetrics();
            int w = fm.stringWidth(node.label) + 10;
            g.setColor(new Color(255, 255, 210));
            g.fillRect(p[0] - w / 2, p[1] - BOX_HEIGHT / 2, w, BOX_HEIGHT);
            g.setColor(Color.BLACK);
            g.drawRect(p[0] - w / 2, p[1] - BOX_HEIGHT / 2, w, BOX_HEIGHT);
            g.drawString(node.label, p[0] - w / 2 + 5, p[1] + fm.getAscent() / 2 - 1);
        }
    }
}
