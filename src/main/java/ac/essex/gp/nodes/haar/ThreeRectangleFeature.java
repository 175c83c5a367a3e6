/*
 * Tree node that computes a three-rectangle Haar feature from five constant children: x, y, width,
 * height and adjacency. execute evaluates them in that order, truncates each to int, passes them
 * to data.haar, stores the result in data.value, flags imaging use and returns it through the
 * debugger.
 */
package ac.essex.gp.nodes.haar;

import ac.essex.gp.tree.Node;
import ac.essex.gp.util.DataStack;

public class ThreeRectangleFeature extends Node
{
	public ThreeRectangleFeature()
	{
		// Five child slots, matching indices 0 to 4 in getChildType and execute.
		super(5);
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
			case 4:return AdjacencyERC.TYPE;
		}
		throw new RuntimeException("Invalid index: "+c);
	}

	public double execute(DataStack data)
	{
		int x = (int)child[0].execute(data);
		int y = (int)child[1].execute(data);
		int width = (int)child[2].execute(data);
		int height = (int)child[3].execute(data);
		int adjacency = (int)child[4].execute(data);
		data.value = data.haar.getThreeRectangleFeature(x,y,width,height,adjacency);
		data.usesImaging = true;
		return (debugger.record(data.value));
	}

	public String toJava()
	{
		return "image.getThreeRectangleFeature("
						+child[0].getName()+", "
						+child[1].getName()+", "
						+child[2].getName()+", "
						+child[3].getName()+", "
						+child[4].getName()+")";
	}

	public String getShortName()
	{
		return "3Rect";
	}
}
