/*
 * An evolved program: it holds the root node of an expression tree plus its return type and
 * run-time scores, runs the tree against a DataStack, and ranks itself against other individuals
 * by fitness, then by size. Random subtree picks for crossover and mutation come from a
 * depth-first list that always leaves out the root. Fitness, hits, misses, mistakes and the
 * classification map are transient, so only the tree, size and return type survive save and load.
 */
package ac.essex.gp.individuals;

import ac.essex.gp.nodes.ADFNode;
import ac.essex.gp.problems.segmentation.ProgramClassificationMap;
import ac.essex.gp.tree.Node;
import ac.essex.gp.util.DataStack;
import ac.essex.gp.util.JavaWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

public class Individual implements Comparable, Serializable {

    protected Node tree;
    protected int size;
    /**
     * Transient, so a loaded individual starts at 0 and must be re-evaluated before it is ranked.
     */
    protected transient double fitness;
    protected transient int hits, misses;
    protected transient ProgramClassificationMap pcm;
    protected int returnType;

    public Individual(Node tree, int returnType) {
        if (tree != null) setTree(tree);
        fitness = 0;
        hits = 0;
        misses = 0;
        size = 0;
        this.returnType = returnType;
    }

    public ProgramClassificationMap getPCM() {
        return pcm;
    }

    public void setPCM(ProgramClassificationMap pcm) {
        this.pcm = pcm;
    }

    public int getReturnType() {
        return returnType;
    }

    public int getTreeSize() {
        if (tree != null)
            return tree.getTreeSize();
        else
            return 0;
    }

    public Node getTree() {
        return tree;
    }

    public void setTree(Node tree) {
        this.tree = tree;
        // Links the tree back to its owner; a null tree would throw here, which is why the
        // constructor checks before calling.
        this.tree.root = this;
    }

    public int getHits() {
        return hits;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    private transient int mistakes = 0;

    public int getMistakes() {
        return mistakes;
    }

    public void setMistakes(int mistakes) {
        this.mistakes = mistakes;
    }

    public double getKozaFitness() {
        return fitness;
    }

    public void setKozaFitness(double fitness) {
        this.fitness = fitness;
    }


    public Vector<ADFNode> getADFNodes(){
        Vector<ADFNode> foundNodes = new Vector<ADFNode>(10);
        searchForADFs(tree, foundNodes);
        return foundNodes;
    }

    private void searchForADFs(Node tree, Vector<ADFNode> foundNodes) {
        if (tree instanceof ADFNode)
            foundNodes.add((ADFNode)tree);
        // Pre-order walk, so an ADF node is listed before any ADF nodes beneath it.
        for(int i=0;i<tree.countChildren();i++)
            searchForADFs(tree.child[i], foundNodes);
    }

    public double execute(DataStack stack){
        // The tree leaves its result in stack.value rather than returning it.
        tree.execute(stack);
        return stack.value;
    }


    /**
     * Orders individuals by Koza fitness (lower first), then by tree size (smaller first).
     *
     * @param o Object
     * @return int
     */
    public int compareTo(Object o) {
        if (o instanceof Individual) {

      double otherFitness = ((Individual) o).getKozaFitness();
      // Lower fitness ranks first: 2.0 against 3.0 gives -1, and on a tie, sizes 5 against 7 also
      // give -1.
      if (otherFitness > this.fitness) return -1;
      else if (otherFitness < this.fitness) return 1;
      else {
       int mySize = getTreeSize();
       int otherSize = ((Individual) o).getTreeSize();
       if(otherSize>mySize) return -1;
       if(otherSize<mySize) return 1;
       return 0;
      }
     } else
      throw new RuntimeException("Non individual in population");
    }

    public String toString(){
        return "sxGP Individual, fitness: "+fitness+", hits: "+hits+", size: "+getTreeSize();
    }

    public String toJava() {
        return JavaWriter.toJava(this);
    }

    public void setWorstFitness(){
        // Stored as 2147483647.0, so it sorts after every lower fitness in compareTo.
        setKozaFitness(Integer.MAX_VALUE);
    }

    public Node getRandomSubtree(int returnType, double bias){
        // Integer.MAX_VALUE as maxSize lets nearly every non-root node through.
        return getRandomNode(getNodes(returnType, Integer.MAX_VALUE), bias);
    }

    public Node getRandomSubtree(int returnType, double bias, int maxSize){
        return getRandomNode(getNodes(returnType, maxSize), bias);
    }

    private Node getRandomNode(Vector<Node> nodes, double bias) {
        if (nodes.size() == 0) return null;
        double randomness = Math.random() * bias;
        // With bias 1.0 the index runs from 0 to size-1 because Math.random() stays below 1; a
        // smaller bias keeps only the front of the list, e.g. 10 nodes, bias 0.5 and a draw of 0.9
        // give index 4.
        return nodes.elementAt((int) ((nodes.size() * randomness)));
    }

    private Vector<Node> getNodes(int returnType, int maxSize) {
        Vector<Node> nodes = new Vector<Node>(10);
        getNodes(getTree(), nodes, 0, returnType, maxSize);
        return nodes;
    }

    /**
     * Collects the non-root nodes whose return type matches (-1 matches all)
     * and whose subtree size is below maxSize.
     * @param parent Node
     * @param nodes Vector
     * @param depth int
     * @param returnType int
     * @param maxSize int
     */
    private void getNodes(Node parent, Vector<Node> nodes, int depth, int returnType, int maxSize){
        // Add to the list
        if (depth > 0) /* skip the root */ {
            // -1 matches every return type.
            if (returnType == -1 || parent.getReturnType() == returnType) {
                // Strict bound: with maxSize 5, a subtree whose size is exactly 5 is left out.
                if (parent.getTreeSize() < maxSize) {
                    nodes.add(parent);
                }
            }
        }
        // get the children
        for (int i = 0; i < parent.countChildren(); i++) {
            Node child = parent.child[i];
            getNodes(child, nodes, depth + 1, returnType, maxSize);
        }
    }

    // Methods to save/load individuals ..

    public void save(File f) throws IOException {
        System.out.println("Saving File");
        try (FileOutputStream fos = new FileOutputStream(f);
             ObjectOutputStream out = new ObjectOutputStream(fos)) {
            out.writeObject(this);
        }
    }

    public static Individual load(File f) throws IOException, ClassNotFoundException {
            try (FileInputStream fis = new FileInputStream(f);
                 ObjectInputStream in = new ObjectInputStream(fis)) {
                // Transient fields come back at their defaults: fitness, hits, misses and mistakes
                // are 0 and the classification map is null.
                return (Individual)in.readObject();
            }
    }
}
