// Stand-in for the outside library class ac.essex.ooechs.imaging.commons.apps.jasmine.JasmineClass,
// which can't be had: a pixel class or a shape class of a Jasmine project (shape classes have no colour).
package ac.essex.ooechs.imaging.commons.apps.jasmine;

import java.awt.Color;

public class JasmineClass {

    public int classID;

    public String name;

    public Color color;

    public JasmineClass(int classID, String name, Color color) {
        this.classID = classID;
        this.name = name;
        this.color = color;
    }
}
