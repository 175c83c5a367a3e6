package ac.essex.gp.nodes.imaging.texture2;

/**
 * Mean grey value of the vertical line of radius 2 through (x, y).
 */
public class VLine2Mean extends MeanTerminal
{
	public VLine2Mean()
	{
		super(2, VERTICAL);
	}
}
