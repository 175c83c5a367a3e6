/*
 * Tree node that computes a one-rectangle Haar feature from four constant children giving x, y,
 * width and height. execute evaluates them in that order, truncates each to int, asks data.haar
 * for the feature, stores it in data.value, flags imaging use and returns it through the debugger;
 * toJava writes the same call as source text.
 */
package ac.essex.gp.nodes.haar;

import ac.essex.gp.tree.Node;
import ac.essex.gp.util.DataStack;

public class OneRectangleFeature extends Node
{
	public OneRectangleFeature()
	{
		// The four here matches the child slots 0 to 3 used by getChildType and execute.
		super(4);
	}

	public int getReturnType()
	{
		return 2;
	}

	public int getChildType(int c)
	{
		switch(c)
		{
			case 0:return XERC.TYPE;
			case 1:return YERC.TYPE;
			case 2:return WidthERC.TYPE;
			case 3:return HeightERC.TYPE;
		}
		throw new RuntimeException("Invalid index: "+c);
	}

	public double execute(DataStack data)
	{
		int x = (int)child[0].execute(data);
		int y = (int)child[1].execute(data);
		int width = (int)child[2].execute(data);
		int height = (int)child[3].execute(data);
		try
		{
			data.value = data.haar.getOneRectangleFeature(x, y, width, height);
		}
		catch(Exception e)
		{
			System.out.println("x: "+x);
			System.out.println("y: "+y);
			System.out.println("width: "+width);
			System.out.println("height: "+height);
			e.printStackTrace();

			throw new RuntimeException("Error in 1 rect feature.");
		}
		data.usesImaging = true;
		return (debugger.record(data.value));
	}


	public String toJava()
	{
		return "image.getOneRectangleFeature("
						+child[0].getName()+", "
						+child[1].getName()+", "
						+child[2].getName()+", "
						+child[3].getName()+")";
	}

	public String getShortName()
	{
		return "1Rect";
	}
}
