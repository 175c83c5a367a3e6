// Stand-in for the outside library class ac.essex.ooechs.imaging.commons.apps.jasmine.JasmineProject,
// which can't be had: loads a Jasmine project, its pixel classes, shape classes, images with their
// overlays and its shapes, from a plain text file of this stand-in's own format, one entry a line:
//   pixelclass <id> <name> <#rrggbb>
//   shapeclass <id> <name>
//   image <image file> <overlay file>
//   shape <image file> <shape class id>
// Paths are relative to the project file; a line starting with '#' is a comment; names and paths
// have no spaces.
// A shape file is a picture whose dark pixels (grey below 128) form one shape.
package ac.essex.ooechs.imaging.commons.apps.jasmine;

import ac.essex.ooechs.imaging.commons.apps.shapes.ExtraShapeData;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

public class JasmineProject {

    protected Vector<JasmineClass> pixelClasses = new Vector<JasmineClass>();
    protected Vector<JasmineClass> shapeClasses = new Vector<JasmineClass>();
    protected Vector<JasmineImage> images = new Vector<JasmineImage>();
    protected Vector<ExtraShapeData> shapes = new Vector<ExtraShapeData>();

    /**
     * Reads the project file and every picture it names. A missing file fails with a message
     * naming it; a line that can't be read stops loading with an exception naming the line.
     */
    public static JasmineProject load(File file) throws IOException {
        if (!file.isFile()) throw new FileNotFoundException("Jasmine project file not found: " + file);
        JasmineProject project = new JasmineProject();
        File dir = file.getAbsoluteFile().getParentFile();
        BufferedReader in = new BufferedReader(new FileReader(file));
        try {
            String line;
            int n = 0;
            while ((line = in.readLine()) != null) {
                n++;
                String[] t = line.trim().split("\\s+");
                if (t[0].length() == 0 || t[0].startsWith("#")) continue;
                try {
                    if (t[0].equals("pixelclass") && t.length == 4) {
                        project.pixelClasses.add(new JasmineClass(Integer.parseInt(t[1]), t[2], Color.decode(t[3])));
                    } else if (t[0].equals("shapeclass") && t.length == 3) {
                        project.shapeClasses.add(new JasmineClass(Integer.parseInt(t[1]), t[2], null));
                    } else if (t[0].equals("image") && t.length == 3) {
                        project.images.add(new JasmineImage(read(dir, t[1]), read(dir, t[2]), project.pixelClasses));
                    } else if (t[0].equals("shape") && t.length == 3) {
                        project.shapes.add(new ExtraShapeData(read(dir, t[1]), Integer.parseInt(t[2])));
                    } else {
                        throw new IOException("unknown entry");
                    }
                } catch (Exception e) {
                    throw new IOException(file + " line " + n + " can't be read (" + e.getMessage() + "): " + line, e);
                }
            }
        } finally {
            in.close();
        }
        return project;
    }

    /**
     * Reads a picture named relative to the project's folder.
     */
    static BufferedImage read(File dir, String name) throws IOException {
        File f = new File(name);
        if (!f.isAbsolute()) f = new File(dir, name);
        if (!f.isFile()) throw new FileNotFoundException("picture not found: " + f);
        BufferedImage img = ImageIO.read(f);
        if (img == null) throw new IOException("not a picture: " + f);
        return img;
    }

    public Vector<JasmineImage> getImages() {
        return images;
    }

    public Vector<JasmineClass> getPixelClasses() {
        return pixelClasses;
    }

    public Vector<JasmineClass> getShapeClasses() {
        return shapeClasses;
    }
}
