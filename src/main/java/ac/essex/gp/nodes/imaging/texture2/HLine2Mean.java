package ac.essex.gp.nodes.imaging.texture2;

/**
 * Mean grey value of the horizontal line of radius 2 through (x, y).
 */
public class HLine2Mean extends MeanTerminal
{
	public HLine2Mean()
	{
		super(2, HORIZONTAL);
	}
}
