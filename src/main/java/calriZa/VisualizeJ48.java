/*
 * Trains a J48 decision tree on each named bad smell's CSV in the model-data folder and opens one
 * window per tree. Returns true only when every tree was shown; the first failure logs the error,
 * ends the loop and returns false, leaving windows already opened on screen.
 */
package calriZa;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.Vector;

import javax.swing.JFrame;

import preferences.Constants;
import preferences.Log;

import weka.classifiers.trees.J48;
import weka.core.Instances;
import weka.core.converters.CSVLoader;
import weka.gui.treevisualizer.PlaceNode2;
import weka.gui.treevisualizer.TreeVisualizer;

public class VisualizeJ48 {	
	J48 cls = new J48();
	
	public boolean visualize(Vector<String> badSmells){				
		try {
			for (int i = 0; i < badSmells.size(); i++) {
				CSVLoader loaderCsv = new CSVLoader();
				loaderCsv.setSource(new File(Constants.FILES_FOR_MODEL+File.separator+badSmells.get(i)+".csv"));
				Instances data = loaderCsv.getDataSet();
				// the last attribute is the class
				data.setClassIndex(data.numAttributes() - 1);
				
					// The one J48 field is retrained on every pass, so graph() must be taken right
					// after this call for the frame to show this smell's tree.
					cls.buildClassifier(data);					
						JFrame jf = new JFrame("Weka Classifier Tree Visualizer: J48 - "+badSmells.get(i));	
						jf.setSize(500, 400);
						jf.getContentPane().setLayout(new BorderLayout());
						TreeVisualizer tv = new TreeVisualizer(null,cls.graph(),new PlaceNode2());							
						jf.getContentPane().add(tv, BorderLayout.CENTER);
						// Closing a window disposes only that frame, not the others or the
						// program.
						jf.addWindowListener(new WindowAdapter() {
							public void windowClosing(WindowEvent e){
								jf.dispose();
							}
						});
						jf.setVisible(true);
						tv.fitToScreen();						
			}
			return true;
			} catch (Exception e1) {
			e1.printStackTrace();
			Log log = new Log();
			try {
				log.write("Exception al mostrar el J48 Tree");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
}
