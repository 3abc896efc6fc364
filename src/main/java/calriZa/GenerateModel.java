/*
 * Keeps the training data for one bad smell of one element type and retrains that bad smell's
 * stored classifier from it. writeCsvFile appends rows to a CSV named after the bad smell in a
 * caller-given folder. createModel then reads that CSV, loads the serialized classifier already
 * saved under the models folder for the element type, trains it on the data and writes it back
 * over the same file.
 */
package calriZa;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.util.Vector;

import preferences.Constants;

import weka.classifiers.Classifier;
import weka.core.Instances;
import weka.core.converters.CSVLoader;

public class GenerateModel {
	private String elementType;
	private String badSmellName;
	
	public GenerateModel(String elementType, String badSmellName){
		this.badSmellName = badSmellName;
		this.elementType = elementType;
	}

	public void writeCsvFile(Vector<String> newValues,String dirCsv) throws IOException{
		FileWriter fw = new FileWriter (dirCsv+File.separator+badSmellName+".csv",true);
	    PrintWriter pw = new PrintWriter(fw);
	    // Vector.toString gives "[a, b, c]"; cutting the brackets and deleting every space yields
	    // "a,b,c", so spaces inside values are removed too.
	    String linea = newValues.toString().substring(1,newValues.toString().length()-1);
	  	linea = linea.replace(" ", "");
		pw.println(linea);
	    fw.close();	    
	}
	
	public void createModel(String dirCsv)throws Exception{
		String sFile = Constants.MODELS.concat(File.separator).concat(elementType).concat(File.separator).concat(badSmellName).concat(".model");		
		// load CSV
		  CSVLoader loaderCsv = new CSVLoader();
		  loaderCsv.setSource(new File(dirCsv+File.separator+badSmellName+".csv"));
		  Instances data = loaderCsv.getDataSet();		  
		  // the last attribute is the class
		  data.setClassIndex(data.numAttributes() - 1);

		  // The model file must already exist; it is read fully and closed before the output
		  // stream below truncates and rewrites it.
		  ObjectInputStream ois = new ObjectInputStream(  new FileInputStream(sFile));
		    Classifier c = (Classifier) ois.readObject();//coge el modelo del ObjectInputStream y lo lee como un objeto
		    ois.close();
		    c.buildClassifier(data);
		    ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(sFile));
		    oos.writeObject(c);
		    oos.close();
	}
	
}
