/*
 * Builds a small shape-classification project on disk for tests: for each class and index it
 * paints a black shape on a white 40 by 40 picture, saves it as a PNG in dir, and records it in a
 * text project of shapeclass and shape lines that JasmineProject.load reads back.
 */
package ac.essex.gp.problems.shape;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Test fixture: writes a Jasmine project of drawn shapes.
 */
public class ShapeProjects {

    /**
     * Draws perClass pictures of each shape class 1..classes (filled squares, filled discs,
     * crosses, rings, then again), sized and placed by index, and writes name.jasmine in dir.
     */
    public static File write(File dir, String name, int classes, int perClass) throws IOException {
        StringBuilder s = new StringBuilder("# shapes drawn by ShapeProjects\n");
        for (int c = 1; c <= classes; c++) {
            s.append("shapeclass ").append(c).append(" shape").append(c).append('\n');
            for (int i = 0; i < perClass; i++) {
                BufferedImage img = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = img.createGraphics();
                g.setColor(Color.WHITE);
                g.fillRect(0, 0, 40, 40);
                g.setColor(Color.BLACK);
                // Size runs from 12 to 27 and offset from 2 to 6, so every shape stays inside the
                // 40-pixel picture; for example, i = 7 gives d = 15 and p = 4.
                int d = 12 + 3 * (i % 6), p = 2 + i % 5;
                // The shape kind cycles every four classes, so class 5 draws filled squares again.
                switch ((c - 1) % 4) {
                    case 0: g.fillRect(p, p, d, d); break;
                    case 1: g.fillOval(p, p, d, d); break;
                    case 2: g.fillRect(p + d / 3, p, d / 3, d); g.fillRect(p, p + d / 3, d, d / 3); break;
                    // A white disc 8 pixels narrower, centred in the black one, leaves a 4-pixel
                    // black ring.
                    default: g.fillOval(p, p, d, d); g.setColor(Color.WHITE); g.fillOval(p + 4, p + 4, d - 8, d - 8);
                }
                String file = name + "_" + c + "_" + i + ".png";
                ImageIO.write(img, "png", new File(dir, file));
                s.append("shape ").append(file).append(' ').append(c).append('\n');
            }
        }
        File project = new File(dir, name + ".jasmine");
        FileWriter out = new FileWriter(project);
        out.write(s.toString());
        out.close();
        return project;
    }
}
