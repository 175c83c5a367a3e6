/*
 * Tree node that computes a two-rectangle Haar feature from six constant children: x, y, width,
 * height, adjacency and shape. execute evaluates them in order, truncates each to int, calls
 * data.haar, stores the result in data.value, flags imaging use and returns it through the
 * debugger; toJava emits the matching call.
 */
package ac.essex.gp.nodes.haar;

import ac.essex.gp.tree.Node;
import ac.essex.gp.util.DataStack;

public class TwoRectangleFeature extends Node
{
	public TwoRectangleFeature()
	{
		// Six child slots, matching indices 0 to 5 in getChildType and execute.
		super(6);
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
			case 5:return ShapeERC.TYPE;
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
		int shape = (int)child[5].execute(data);
		data.value = data.haar.getTwoRectangleFeature(x,y,width,height,adjacency,shape);
		data.usesImaging = true;
		return (debugger.record(data.value));
	}

	public String toJava()
	{
		return "image.getTwoRectangleFeature("
						+child[0].getName()+", "
						+child[1].getName()+", "
						+child[2].getName()+", "
						+child[3].getName()+", "
						+child[4].getName()+", "
						+child[5].getName()+")";
	}

	public String getShortName()
	{
		return "2RectFeat";
	}

}
