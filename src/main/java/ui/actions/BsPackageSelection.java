package ui.actions;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import org.eclipse.ui.IWorkbenchWindowActionDelegate;

import preferences.Constants;

public class BsPackageSelection extends BadSmellSelection implements
		IWorkbenchWindowActionDelegate {

	@Override
	//Gets the model file names of the given defect type
	public Vector<String> getFiles(String type) 
	{
		// Keeps names that contain ".model" anywhere, taken from the type's subfolder of
		// Constants.MODELS, sorted by name. A missing subfolder gives an empty list.
		File f = new File(Constants.MODELS+File.separator+type);
		String[] files = f.list();  
		if (files == null)
			return new Vector<String>();
		Arrays.sort(files);
		Vector<String> arch = new Vector<String>();
		for (int i = 0; i < files.length; i++) 
		{
			if(files[i].contains(".model")){
			arch.add(files[i]);}
		}
	return arch;
	}
	
	
}
