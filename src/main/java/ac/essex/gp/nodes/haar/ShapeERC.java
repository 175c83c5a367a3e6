/*
 * Constant for the shape argument of the two-rectangle feature, randomly set to 1 or 2 and left
 * unchanged by jitter.
 */
package ac.essex.gp.nodes.haar;

import ac.essex.gp.nodes.ercs.BasicERC;

public class ShapeERC extends BasicERC
{
	public static final int TYPE = 1001;

	public void jitter()
	{
	}

	public double setValue()
	{
		if(Math.random()>0.5)
			return 1;
		else
			return 2;
	}

	public int getReturnType()
	{
		return TYPE;
	}

	public int getRangeID()
	{
		return -1;
	}

	public String toJava()
	{
		return ((int)getValue())+"";
	}
}
