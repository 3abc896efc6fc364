/*
 * Dialog that shows, for each bad smell name it is given, the result of a 10-fold cross-validation
 * of a J48 tree over that smell's CSV file in Constants.FILES_FOR_MODEL. createDialogArea adds one
 * read-only styled text per smell. createText fills each one with Weka's per-class details,
 * confusion matrix and summary. OK just disposes the shell.
 */
package ui.dialogs;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Random;
import java.util.Vector;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

import preferences.Constants;
import preferences.Log;

import weka.classifiers.Classifier;
import weka.classifiers.Evaluation;
import weka.classifiers.trees.J48;
import weka.core.Instances;
import weka.core.converters.CSVLoader;

public class FMeasureDialog extends TitleAreaDialog{
	
	private Shell shell;
	public static final int OPEN=9999;
	private StyledText tx;
	private Vector<String> badSmells;
	
	public FMeasureDialog(Shell parentShell, Vector<String> badSmells) {
		super(parentShell);
		this.shell=parentShell;
		this.badSmells=badSmells;
		
		Image i = new org.eclipse.swt.graphics.Image(null, Constants.ICONS + "info.png");
		super.setTitleImage(i);

	}

	@Override
	protected Control createContents(Composite parent) {
		Control contents = super.createContents(parent);
		setTitle("F-Measure.");
		setMessage("F-Measure.");
		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "ubu_ii_si_ADFPlugin_1v0.FMeasureDialog_id");
		return contents;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		composite.setLayoutData(new GridData(GridData.FILL_BOTH ));
		composite.setLayout(new GridLayout(1, false));
		
		 for(int i=0; i<badSmells.size(); i++){
		      	// Only the last text created stays in tx; each one is already attached to the
		      	// composite.
		      	tx = createText(composite,badSmells.get(i).toString());
		      }

		return composite;
	}
	
	/**Muestra los detalles por clase, la matriz de confusión y el resumen de una validación cruzada de 10 particiones
	 * con J48 sobre el fichero .csv del badSmell indicado, encabezando el texto con el nombre del BadSmell.
	 * */
	private StyledText createText(Composite parent,String badSmell) {
		StyledText t = new StyledText(parent,SWT.BORDER | SWT.READ_ONLY | SWT.V_SCROLL
				| SWT.H_SCROLL |SWT.MULTI);
		t.setLayoutData(new GridData(GridData.FILL_BOTH));
		try {

			CSVLoader loaderCsv = new CSVLoader();
			// The file is named after the smell, so smell "X" reads X.csv.
			loaderCsv.setSource(new  File( Constants.FILES_FOR_MODEL+File.separator+badSmell+".csv"));
			Instances data  = loaderCsv.getDataSet();

			// The last column is the class attribute; AddInstancesDialog appends its N label
			// there.
			data.setClassIndex(data.numAttributes() - 1);
			Classifier c= new J48();
			 
			Evaluation eval = new  Evaluation(data);
			// The fixed seed 1 gives the same fold split every time the dialog opens.
			eval.crossValidateModel(c, data, 10, new  Random(1), new   Object[]{});
			String details=   eval.toClassDetailsString();
			String matrix=  eval.toMatrixString();
			String summary =eval.toSummaryString();
			t.setText("\n\t F-Measure about "+badSmell+"\n\n\t  "+ details +"\n\n\t  " +
					matrix +"\n\n"+"\t  "+
					summary);
			StyleRange style1 = new StyleRange();
			// The text starts with "\n\t ", so offset 3 is the F of the heading. The length is the
			// offset of the first "\n\n\t", so the bold underline covers the heading and the three
			// characters after it.
			style1.start = 3;
			int index=	t.getText().indexOf("\n\n\t");
			style1.length = index;
			style1.underline = true;
			style1.fontStyle = SWT.BOLD;
			t.setStyleRange(style1);
			
						
		}		 catch (Exception e1) {
			// On failure the text is left empty but still placed in the dialog, and the error is
			// printed and written to the log.
			e1.printStackTrace();
			 Log log = new Log();
				try {
					log.write("Exception al mostrar el FMeasure");
					log.write(e1.getMessage());
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			 
		}
			
		return t;
	}
	
	protected void createButtonsForButtonBar(Composite parent) {
		Button filterButton = createButton(parent, OPEN, "OK", true);
		filterButton.setEnabled(true);	
		filterButton.setFocus();
		filterButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				shell.dispose();
			}
		});

	}

	
}
