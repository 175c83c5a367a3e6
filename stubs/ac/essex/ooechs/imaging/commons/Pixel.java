// Stand-in for the outside library class ac.essex.ooechs.imaging.commons.Pixel, which can't be had:
// one pixel position with a value (for labelled pixels, the pixel class ID) and a flag callers may set.
package ac.essex.ooechs.imaging.commons;

public class Pixel {

    public int x, y, value;

    public boolean flag;

    public Pixel(int x, int y, int value) {
        this.x = x;
        this.y = y;
        this.value = value;
    }
}
