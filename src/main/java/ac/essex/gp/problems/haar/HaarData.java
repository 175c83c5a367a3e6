/*
 * Holds the window and class constants shared by the Haar problems and loads the labelled image
 * set from fixed directories, faces first and then two non-face directories.
 */
package ac.essex.gp.problems.haar;

import ac.essex.gp.training.haar.HaarTrainingSet;
import ac.essex.ooechs.imaging.commons.HaarRegions;
import ac.essex.ooechs.imaging.commons.PixelLoader;
import ac.essex.ooechs.imaging.commons.util.ImageFilenameFilter;

import java.io.File;
import java.util.Vector;

public class HaarData {

	/**
	 * These are the dimensions of the area GP can see.
	 */
	public static final int WINDOW_WIDTH = 32;
	public static final int WINDOW_HEIGHT = 40;
	/**
	 * The window is 32 by 40 pixels, and the block counts are exactly half of those, 16 by 20.
	 */
	public static final int WINDOWBLOCKSX = 16;
	public static final int WINDOWBLOCKSY = 20;

	public static final int FACE = 1;
	public static final int NOT_FACE = 2;

	public static Vector<HaarTrainingSet> getFaceData() {
		Vector<HaarTrainingSet> trainingData = new Vector<HaarTrainingSet>();
		File trueDirectory = new File("/home/researcher/ecj-training/faces/essex/mit/test/scaled32x40/");
		File falseDirectory1 = new File("/home/researcher/ecj-training/faces/essex/mit/false2/");
		File falseDirectory2 = new File("/home/researcher/ecj-training/faces/essex/false1/");

		addImageFiles(trueDirectory, trainingData, FACE);
		addImageFiles(falseDirectory1, trainingData, NOT_FACE);
		addImageFiles(falseDirectory2, trainingData, NOT_FACE);

		return trainingData;
	}

	/**
	 * Adds every image file found directly in the directory with the given class and returns how
	 * many were added; other files are skipped by the filename filter.
	 */
	private static int addImageFiles(File directory, Vector<HaarTrainingSet> trainingData, int classID) {
		if ( !directory.exists() ) {
			// A missing directory stops loading, as does a file that can't be read (below).
			throw new RuntimeException("Directory does not exist: " + directory.getAbsolutePath());
		}
		int counter = 0;
		try {
			File files[] = directory.listFiles();
			for ( int i = 0; i < files.length; i++ ) {
				File f = files[i];
				if ( ImageFilenameFilter.isImage(f) ) {
					trainingData.add(new HaarTrainingSet(new HaarRegions(new PixelLoader(f)), classID));
					counter++;
				}
			}
			System.out.println("\nLoaded: " + counter + " images.");
		} catch (Exception e) {
			// The original exception is kept as the cause, with the directory path in the message.
			throw new RuntimeException("Could not load images from " + directory.getAbsolutePath(), e);
		}
		return counter;
	}

}
