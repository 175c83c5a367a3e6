package ac.essex.gp.nodes.imaging.texture2;

/**
 * Mean grey value of the 8 pixels around (x, y).
 */
public class Perimeter1Mean extends MeanTerminal
{
	public Perimeter1Mean()
	{
		super(1, PERIMETER);
	}
}
