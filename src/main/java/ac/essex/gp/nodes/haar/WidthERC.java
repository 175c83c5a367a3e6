/*
 * Constant for Haar feature width, randomly set to a whole number from 1 to 8 and left unchanged
 * by jitter.
 */
package ac.essex.gp.nodes.haar;

import ac.essex.gp.nodes.ercs.BasicERC;

public class WidthERC extends BasicERC
{
	public static final int TYPE = 1004;

	public void jitter()
	{
	}

	public double setValue()
	{
		return 1+(int)(Math.random()*8);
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
