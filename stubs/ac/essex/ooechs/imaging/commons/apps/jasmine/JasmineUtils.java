// Stand-in for the outside library class ac.essex.ooechs.imaging.commons.apps.jasmine.JasmineUtils,
// which can't be had: gives the shapes of a Jasmine project as training data.
package ac.essex.ooechs.imaging.commons.apps.jasmine;

import ac.essex.ooechs.imaging.commons.apps.shapes.ExtraShapeData;

import java.util.Vector;

public class JasmineUtils {

    /**
     * The project's shapes (its "shape" lines), in file order.
     */
    public static Vector<ExtraShapeData> getTrainingData(JasmineProject project) {
        return new Vector<ExtraShapeData>(project.shapes);
    }
}
