package ui.dialogs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Vector;

import metrics.MetricsComponents;
import metrics.MetricsLayers;
import metrics.MetricsPackages;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.PlatformUI;

import preferences.Constants;
import preferences.Log;
import preferences.PropertiesLoader;

import ui.Activator;
import ui.views.MetricsSummaryView;
import ui.views.MetricsView;

/*****************************************************************************
 * The class InformationDialog defines a dialog to control information
 * who will be presented in the metrics views like:
 * 	- metric list
 * 	- description
 *  - thresholds and maximum and minimun metrics values
 ****************************************************************************/

public class InformationDialog extends TitleAreaDialog {	
	// VARIABLES
	private List metricList;
	private Composite information;
	private Composite profile;
	private Text tLower;
	private Text tUpper;
	private Shell shell;	
	private Vector<String> lineasFich = new Vector<String>();
	private Vector<String> metricName = new Vector<String>();
	private Vector<String> maxValue = new Vector<String>();
	private Vector<String> minValue = new Vector<String>();	
	private Vector<String> metricsRead = new Vector<String>();
	private String initialFileName;
	private boolean cambios;
	
	// Identificador de los botones Ok y Restore values
	public static final int OPEN = 9999;
		
	// CONSTRUCTOR
	public InformationDialog(Shell shell) {
		super(shell);
		this.shell=shell;
		
		// Recuperar nombre del archivo de propiedades
		PropertiesLoader pl = new PropertiesLoader();
		// A missing or empty profile file falls back to the default profile. initialFileName
		// records which file was loaded, so Cancel can put the property back to it.
		Constants.SELECTED_CONCRETE_METRICS = pl.getProperty("concrete_metrics");
		File f = new File(Constants.SELECTED_CONCRETE_METRICS);
		
		// Comprobar si existe el archivo de propiedades
		if( !f.exists()||(f.length()==0)) {
			// Leer los valores mínimos y máximos de las métricas desde el archivo por defecto
			readMinAndMaxMetricsValues(Constants.CONCRETE_METRICS);
			initialFileName = Constants.CONCRETE_METRICS;
		}
		else {
			// Leer los valores mínimos y máximos de las métricas desde el último archivo utilizado;
			// if it cannot be read, the default profile is read instead.
			if (!readMinAndMaxMetricsValues(Constants.SELECTED_CONCRETE_METRICS))
				readMinAndMaxMetricsValues(Constants.CONCRETE_METRICS);
			initialFileName = Constants.SELECTED_CONCRETE_METRICS;
		}
		// Set to true by any accepted limit edit. Ok refuses to close while this is true and no
		// user profile is selected.
		cambios = false;
	}
		
	
	/**
	 * Configura el título, mensaje e imágenes de la ventana.
	 * 
	 */
	@Override
	protected Control createContents(Composite parent) {
		Control contents = super.createContents(parent);
		// Configura el título y el mensaje de la ventana.
		setTitle("Metrics Information."); 
		setMessage("Information about used metrics."); 

		// Asocia una ayuda sensitiva.
		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent,
				"ubu_ii_si_ADFPlugin_1v0.informationDialog_id"
				);
		
		// Actualiza la imagen.
		Image i = new Image(null,Constants.ICONS + "llave.png");
		setTitleImage(i);
			
		return contents;
	}


	/**
	 * Crea la aprta principal de la vista
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		// Crea el panel
		Composite compositeProfile = new Composite(parent, SWT.NONE);
		compositeProfile.setLayoutData(new GridData(GridData.FILL_BOTH));
		compositeProfile.setLayout(new GridLayout(1,false));
		
		// Crea el grupo de la primera zona (profile).
		Group profilePanel = new Group(compositeProfile,SWT.NONE);
		profilePanel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		profilePanel.setLayout(new GridLayout(1,false));
		profilePanel.setText("Profile: "); 
		
		// Crea la primera zona (profile).
		profile = createProfileComposite(profilePanel);
		
		// Crea el panel
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		composite.setLayout(new GridLayout(2,false));
		
		// Crea el grupo de la segunda columna (metrics).
		Group metricsPanel = new Group(composite,SWT.NONE);
		metricsPanel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		metricsPanel.setLayout(new GridLayout(1,false));
		metricsPanel.setText("Metrics: ");
		
		// Crea la segunda columna (metrics).
		metricList = createList(metricsPanel);

		// Crea el grupo de la segunda zona (information).
		Group informationPanel = new Group(composite,SWT.NONE);
		informationPanel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		informationPanel.setLayout(new GridLayout(1,false));
		informationPanel.setText("Description: ");
				
		// Crea la segunda columna (information).
		information = createText(informationPanel);

		// Crea la tercera columna (lower).
		createLowerComposite(informationPanel);
		
		// Crea la tercera columna (upper).
		createUpperComposite(informationPanel);
		return composite;
	}
	
	
	/**
	 * Crea la primera zona donde se muestran los perfiles cargados en el editor.
	 * 
	 * @param parent
	 *            Composite donde insertar la primera zona (profile).
	 * 
	 */
	private Composite createProfileComposite(Composite parent)
	{
		// Crea el panel
		Composite profile = new Composite(parent,SWT.NONE);
		profile.setLayoutData(new GridData(GridData.FILL_BOTH));
		profile.setLayout(new GridLayout(4,false));
		
		// Crea label "name"
		Label lb = new Label(profile,SWT.NONE);
		lb.setText("Name: ");
		
		// Crea campo para mostrar nombre del archivo para almacenar las métricas
		final Text tx = new Text(profile,SWT.BORDER);
		tx.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		File f = new File(Constants.SELECTED_CONCRETE_METRICS);
		
		// comprobar si existe el archivo de propiedades
		if( !f.exists()||(f.length()==0)) {
			//mostrar como defecto <default>
			tx.setText("<default>");
		}
		else {
			//recuperar el nombre del archivo definido por el usuario
			// a través de los property
			tx.setText(Constants.SELECTED_CONCRETE_METRICS);
		}
		
		// Crea un botón para guardar un pefil con un nuevo nombre
		Button saveAsButton = new Button(profile,SWT.PUSH|SWT.RIGHT);
		saveAsButton.setText(" Save As...   ");
		saveAsButton.setToolTipText("Save the profile");
		saveAsButton.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent arg0) 
			{
				Shell shell = new Shell();
				shell.forceActive();
				shell.setText("Save");
				
				// Muestra el dialogo para elegir el archivo donde se almacenan las métricas
				FileDialog dialog = new FileDialog(shell,SWT.SAVE);
				dialog.setFilterPath(Constants.CONCRETE_METRICS_DIRECTORY);
				String dir = dialog.open();
				
				if (dir != null) {
					// ".csv" is always appended. "a" becomes "a.csv", and "a.csv" becomes
					// "a.csv.csv".
					dir = dir + ".csv";
					//mostrar nombre de archivo en el campo
					tx.setText(dir);
					
					// Guardar los valores actuales en el archivo seleccionado
					writeFile(dir);
					// Guardar el nombre del archivo para almacenar las métricas
					// en el archivo de propiedades
					Constants.SELECTED_CONCRETE_METRICS = dir;
					PropertiesLoader pl = new PropertiesLoader ();
					pl.setProperty("concrete_metrics",dir);
				}
			}
		});
		
		// Crea un botón para seleccionar un perfil existente
		Button openButton = new Button(profile,SWT.PUSH|SWT.RIGHT);
		openButton.setText(" Open...   ");
		openButton.setToolTipText("Open an existing profile");
		openButton.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent arg0) 
			{
				Shell shell = new Shell();
				shell.forceActive();
				shell.setText("Open");
				
				// Muestra el dialogo para abrir el archivo donde se almacenan las métricas
				FileDialog dialog = new FileDialog(shell,SWT.OPEN);
				String[] extension = new String[1];
				extension[0] = "*.csv";
				dialog.setFilterExtensions(extension);
				
				dialog.setFilterPath(Constants.CONCRETE_METRICS_DIRECTORY);
				final String dir = dialog.open();
				
				if (dir != null) {
					//leer nuevo archivo de métricas
					boolean fileOk = readMinAndMaxMetricsValues(dir);
					
					// Inicializar con el primer elemento del archivo leido
					inicialiceElements();
					
					if (fileOk) {
						//mostrar nombre de archivo en el campo
						tx.setText(dir);
						
						// Guardar el nombre del nuevo archivo para almacenar las métricas
						// en el archivo de propiedades
						Constants.SELECTED_CONCRETE_METRICS = dir;
						PropertiesLoader pl = new PropertiesLoader ();
						pl.setProperty("concrete_metrics",dir);
					}
				}
			}
		});				
		return profile;
	}
	
	
	/**
	 * Inicializa todos los componentes con las propiedades
	 * del primer elemento de la lista de métricas.
	 */
	private void inicialiceElements()
	{
		// Before createDialogArea there are no widgets to set.
		if (metricList == null)
			return;
		// Seleccionar el primer elemento de la lista
		metricList.select(0);
		
		// Formatea el texto
		StyledText t = (StyledText)information.getChildren()[0];
		// Matches the first list row and is shown after a profile is loaded or restored. The
		// limits are looked up by the name "DOI" rather than by position, so the loaded profile
		// must contain a subsystem line named DOI.
		String bs="DOI: \n\nDepth of Inheritance per classs. \nAverage depth of the classes of \neach of the elements analyzed. ";
		t.setText(bs);
		StyleRange style1 = new StyleRange();
		style1.start = 0;
		// The heading runs up to and including the first colon. For "DOI: ..." the length is 3 + 1
		// = 4.
		style1.length = bs.indexOf(":")+1;
		style1.underline = true;
		style1.fontStyle = SWT.BOLD;
		t.setStyleRange(style1);
		
		// Formatear los campos de texto
		int index = metricName.indexOf("DOI");
		tLower.setText(minValue.get(index));
		tUpper.setText(maxValue.get(index));	
	}
	
	
	/**
	 * Crea la tercera columna
	 * 
	 * @param parent
	 *            Composite para la vista principal.
	 */
	private Composite createLowerComposite(Composite parent) 
	{		
		// Crea el panel
		Composite lowerComposite = new Composite(parent,SWT.NONE);
		lowerComposite.setLayoutData(new GridData(GridData.FILL_BOTH));
		lowerComposite.setLayout(new GridLayout(2,false));
		
		// Crea el label "Lower:"
		Label lower = new Label(lowerComposite, SWT.NONE);
		lower.setText("Lower Preferred Limit: ");
		
		// Crea el Texto para el límite inferior
		tLower = new Text (lowerComposite, SWT.BORDER | SWT.WRAP);
		tLower.setToolTipText("Lower limit");
		tLower.addFocusListener(new FocusListener(){
			// Holds the text and the metric from when the field gained focus: the text is the value
			// to restore if the edit is rejected, and the edit is saved for that metric even when
			// the list has already moved to another one as the field loses focus.
			String value;
			int selectedIndex;
			public void focusGained(FocusEvent arg0) {
				value = tLower.getText();
				selectedIndex = metricList.getSelectionIndex();
			}
			
			public void focusLost(FocusEvent arg0) {
				String newValue = tLower.getText();
				// "NaN" stands for no limit and is never validated. A comma is turned into a point
				// before the text is parsed as a float, so "0,5" becomes "0.5".
				if (!newValue.equals("NaN") && !newValue.equals(value)) {
					//modificamos la coma o por punto
					newValue = newValue.replace(",",".");
					tLower.setText(newValue);
					//grabar los cambios
					saveLowerValue(value, selectedIndex);
				}
			}
		});
		return lowerComposite;
	}
	
	
	/**
	 * Crea el panel del límite superior
	 * 
	 * @param parent
	 *            Composite para la vista principal.
	 */
	private Composite createUpperComposite(Composite parent) 
	{
		// Crea el panel
		Composite upperComposite = new Composite(parent,SWT.NONE);
		upperComposite.setLayoutData(new GridData(GridData.FILL_BOTH));
		upperComposite.setLayout(new GridLayout(2,false));
		
		// Crea el label "Upper:"
		Label upper = new Label(upperComposite, SWT.NONE);
		upper.setText("Upper Preferred Limit: ");
	
		// Crea el Texto para el límite superior
		tUpper = new Text (upperComposite, SWT.BORDER | SWT.WRAP);
		tUpper.setToolTipText("Upper limit");
		tUpper.addFocusListener(new FocusListener(){
			// Same role as the lower field's captured value and metric: the pre-edit text used to
			// undo a rejected edit, and the metric that the edit is saved for.
			String value;
			int selectedIndex;
			public void focusGained(FocusEvent arg0) {
				value = tUpper.getText();
				selectedIndex = metricList.getSelectionIndex();
			}
			
			public void focusLost(FocusEvent arg0) {
				String newValue = tUpper.getText();
				if (!newValue.equals("NaN") &&!newValue.equals(value)) {
					//modificamos la coma o por punto
					newValue = newValue.replace(",",".");
					tUpper.setText(newValue);
					//grabar los cambios
					saveUpperValue(value, selectedIndex);
				}
			}
		});
		return upperComposite;
	}
	
	
	/**
	 * Guarda el valor del límite inferior si los datos son correctos.
	 * Los datos deben ser numéricos positivos, no mayores que 1 para
	 * algunas métricas y no mayores que el límite superior.
	 * 
	 * @param value
	 *            Valor del límite inferior actual (se utiliza para
	 *            recuperar este valor en caso de que se represente un error)
	 * @param selectedIndex
	 *            Índice en la lista de la métrica editada
	 */
	private void saveLowerValue(String value, int selectedIndex)
	{
		Log log = new Log();
		
		// Buscar métrica en el vector
		String metric = metricsRead.get(selectedIndex+2);
		// This index is used into minValue and maxValue, which hold one entry per file line, while
		// metricName holds only subsystem lines. The two line up only when the subsystem lines
		// come before any other line type.
		int index = metricName.indexOf(metric);
		
		// Recuperar valor introducido en el límite inferior
		String newValue = tLower.getText();
		float newFloat;
		try {
			newFloat = Float.parseFloat(newValue);
		} catch (NumberFormatException e) {
			tLower.setText(value);
			log.showMessage("Values must be positive number",0);
			return;
		}
		
		// Recuperar valor introducido en el límite superior
		String valueUpper = tUpper.getText();
		
		boolean modif = true;
		
		// Comprobar si el valor es correcto (no mayor que 1 para las razones, métricas 2 a 13, y para D, la 20)
		if(((selectedIndex>=2 && selectedIndex<=13)||selectedIndex==20) && newFloat>1) {
			// Recuperar valor antiguo
			tLower.setText(value);
			modif = false;
			log.showMessage("The maximum value of this metric can not be greater than 1",0);
		}
		if(modif) {
			// Comprobar si límite superior es no vacio
			if(!valueUpper.equals("NaN")) {
				// Comprobar si es un valor positivo
				if (newFloat<0) {
					// Recuperar valor antiguo
					tLower.setText(value);
					log.showMessage("Values must be positive number",0);
				} else {
					// Comprobar si es mayor que el límite superior
					float newUpperInt = Float.parseFloat(tUpper.getText());
					if(newFloat>newUpperInt){
						// Recuperar valor antiguo
						tLower.setText(minValue.get(index).toString());
	
						log.showMessage("The lower limit is greater than the upper",0);
					}
					else {
						if(modif) {
							//guardar valor
							minValue.setElementAt(newValue,index);
							cambios = true;
						}
					}
				}							
			} 
			else {
				// Comprobar si es un valor positivo
				if (newFloat<0) {
					// Recuperar valor antiguo
					tLower.setText(value);
					log.showMessage("Values must be positive number",0);
				}
				else if(modif) {
					//Guardar valor
					minValue.setElementAt(newValue,index);
					cambios = true;
				}
			}
		}		
	}
	
	
	/**
	 * Guarda el valor del límite superior si los datos son correctos.
	 * Los datos deben ser 0 o 1 para la métrica cycle, no mayores que 1
	 * para algunas métricas y no menores que el límite inferior.
	 * 
	 * @param value
	 *            Valor del límite superior actual (se utiliza para
	 *            recuperar este valor en caso de que se represente un error)
	 * @param selectedIndex
	 *            Índice en la lista de la métrica editada
	 */
	private void saveUpperValue(String value, int selectedIndex)
	{
		Log log = new Log();
		
		// Buscar métrica en el vector
		String metric = metricsRead.get(selectedIndex+2);
		int index = metricName.indexOf(metric);
		
		// Recuperar el límite inferior
		String valueLower = tLower.getText();
		
		// Recuperar el límite superior
		String newValue = tUpper.getText();
		float newFloat;
		try {
			newFloat = Float.parseFloat(newValue);
		} catch (NumberFormatException e) {
			tUpper.setText(value);
			log.showMessage("Values must be positive number",0);
			return;
		}
		
		boolean modif = true;
		
		// Tendrá valores 1 o 0 para la métrica cycle
		if(selectedIndex==21 && newFloat!=0 && newFloat!=1 ) {
			// Recuperar valor antiguo
			tUpper.setText(value);
			modif = false;
			log.showMessage("The value of this metric only can be 0 or 1",0);
		}
		// Comprobar si el valor es correcto (no mayor que 1 para las razones, métricas 2 a 13, y para D, la 20)
		if(((selectedIndex>=2 && selectedIndex<=13)||selectedIndex==20) && newFloat>1) {
			// Recuperar valor antiguo
			tUpper.setText(value);
			modif = false;
			log.showMessage("The maximum value of this metric can not be greater than 1",0);
		}
		if(modif) {
			// Comprobar si límite inferior es no vacio
			if(!valueLower.equals("NaN")) {
				// Comprobar si límite superior es mayor que el inferior
				float newLowerInt = Float.parseFloat(tLower.getText());
				if(newFloat<newLowerInt){
					// Recuperar valor antiguo
					tUpper.setText(maxValue.get(index).toString());
					log.showMessage("The upper limit is smaller than the lower",0);
				}
				else {
					if(modif) {
						//guardar valor
						maxValue.setElementAt(newValue,index);
						cambios = true;
					}
				}
			}
			else {
				if(modif) {
					//guardar valor
					maxValue.setElementAt(newValue,index);
					cambios = true;
				}
			}
		}		
	}

	
	/**
	 * Crea la lista de métricas para mostrar en la segunda columna
	 * 
	 * @param el Panel.
	 */
	private List createList(Composite parent) 
	{
		final List list = new List(parent,SWT.BORDER | SWT.WRAP);
		list.setLayoutData(new GridData(GridData.FILL_BOTH));
		list.setToolTipText("Click for metric information");
		
		// Añadir métricas
		metricsRead=new Vector<String>();
		metricsRead=addElements(list);
		
		// Listener para cuando se selecciona un objeto.
		list.addSelectionListener(new SelectionListener() {			
			public void widgetDefaultSelected(SelectionEvent arg0) {
			}

			//-----------------------------------------------------------------
			public void widgetSelected(SelectionEvent arg0) {
				int selectionIndex = list.getSelectionIndex();
				String text="";
				String min="";
				String max="";
				// The case numbers follow the order of the names from getNames, offset by the two
				// skipped entries.
				switch( selectionIndex ) {
				// DOI
				case 0:
					text="DOI: \n\nDepth of Inheritance per classs. \nAverage depth of the classes of each of the \nelements analyzed. ";					
					break;
				// SUBC
				case 1:
					text="SUB: \n\nSubclasses per class. \nAlso know as NOC (Number of Children in Tree).\nThis metric measure the number of direct \nsubclassesof each of the element analyzed.\nThe preferred threshold values apply for a class. ";					
					break;
				// PuCR
				case 2:
					text="PuCR: \n\nRatio of Public Classes. \nRatio of Public Classes of the element analyzed. ";
					break;
				// ACR 
				case 3:
					text="ACR: \n\nRatio of Abstract Classes. \nRatio of Abstract Classes of the element \nanalyzed. ";
					break;
				// ICR
				case 4:
					text="ICR: \n\nRatio of Inner Classes. \nRatio of Inner Classes of the element \nanalyzed. ";
					break;
				// PuMR
				case 5:
					text="PuMR: \n\nRatio of Public Methods. \nRatio of Public Methods of the classes to the \nelement analyzed. ";
					break;
				// ProMR
				case 6:
					text="ProMR: \n\nRatio of Protected Methods. \nRatio of Protected Methods of the classes to the \nelement analyzed. ";
					break;
				// PriMR
				case 7:
					text="PriMR: \n\nRatio of Private Methods. \nRatio of Private Methods of the classes to the \nelement analyzed. ";
					break;
				// AMR
				case 8:
					text="AMR: \n\nRatio of Abstract Methods. \nRatio of Abstract Methods of the classes to the \nelement analyzed. ";
					break;
				// PuAR
				case 9:
					text="PuAR: \n\nRatio of Public Attributes. \nRatio of Public Attributes of the classes to the \nelement analyzed. ";
					break;
				// ProAR
				case 10:
					text="ProAR: \n\nRatio of Protected Attributes. \nRatio of Protected Attributes of the classes to \nthe element analyzed. ";
					break;
				// PriAR
				case 11:
					text="PriAR: \n\nRatio of Private Attributes. \nRatio of Private Attributes of the classes to \nthe element analyzed. ";
					break;
				// SAR 
				case 12:
					text="SAR: \n\nRatio of Static Attributes. \nRatio of Static Attributes of the classes to \nthe element analyzed. ";
					break;
				// FAR
				case 13:
					text="FAR: \n\nRatio of Final Attributes. \nRatio of Final Attributes of the classes to \nthe element analyzed. ";
					break;
				// PARAM 
				case 14:
					text="PARAM: \n\nParameters per Method. \nAlso know as NP (Number of Parameters).\nParameters per Method for the methods of the \nclasses to the element analyzed. ";
					break;
				// SLOC 
				case 15:
					text="SLOC: \n\nSingle Lines of Code or Source Lines of Code. \nAlso know as LOC (Total lines of Code).\nNumber of lines of all classes of \nthe element analyzed, including blank lines \nand comments. ";
					break;
				// NOT
				case 16:
					text="Number of Types (NOT):  \n\nThis metric counts the number of classes and \ninterfaces.  \nThe preferred threshold values apply for a package.";
					break;
				// NOTc
				case 17:
					text="Number of Concrete Types (NOTc): \n\nThis metric counts the number of concrete classes.  \nThe preferred threshold values apply for a package.";
					break;
				// Ca
				case 18:
					text="Afferent Coupling (Ca): \n\nAlso known as Incoming Dependencies:  \nThis metric counts the number of classes from \nother packages that depend on classes in the \nanalysed package.  \nThe preferred threshold values apply for a package.";
					break;
				// Ce
				case 19:
					text="Efferent Coupling (Ce): \n\nAlso known as Outgoing Dependencies:  \nThis metric is a measure for the number\nof types of the analysed package which \ndepend upon types from other packages.  \nThe preferred threshold values apply for a package.";
					break;
				// D
				case 20:
					text="Distance from the Main Sequence (D):  \n\nThe perpendicular distance of a package from the \nmain sequence from the idealized line A + I = 1.\nIdeal is D = 0.  \nThe preferred threshold values apply for a package.";
					break;
				// CYCLE
				case 21:
					text="Cycle: \n\nPackage dependency cycles are reported \nalong with the hierarchical paths of \npackages participating in package\ndependency cycles. ";
					break;
				}
				
				// Buscar nombre en el vector de elementos de la lista
				String metric = metricsRead.get(selectionIndex+2);
				// Buscar métrica en el vector
				int index = metricName.indexOf(metric);
				
				// The same mapping rule applies here: row i maps to metricsRead[i + 2], then its
				// position in metricName gives the index into the limit vectors.
				min = minValue.get(index);
				max = maxValue.get(index);
				
				// Formatea el texto
				StyledText t = (StyledText)information.getChildren()[0];
				t.setText(text);
				StyleRange style1 = new StyleRange();
				style1.start = 0;
				style1.length = text.indexOf(":")+1;
				style1.underline = true;
				style1.fontStyle = SWT.BOLD;
				t.setStyleRange(style1);
				
				// Formatear los campos de texto
				tLower.setText(min);
				tUpper.setText(max);
			}
		});
		return list;
	}
	
	
	/**
	 * Crea la segunda columna que contiene información sobre la métrica
	 * 
	 * @param panel
	 */
	private Composite createText(Composite parent)
	{
		// Panel principal
		Composite composite = new Composite(parent,SWT.NONE);
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		composite.setLayout(new GridLayout(1,false));
				
		// Texto donde se almacena la información de la métrica
		final StyledText t = new StyledText(composite,SWT.MULTI | SWT.READ_ONLY | SWT.V_SCROLL | SWT.BORDER);
		t.setLayoutData(new GridData(GridData.FILL_BOTH));
		// Texto inicial con varias líneas vacías
		t.setText("\n\n\n\n\n");
		t.setToolTipText("Metric description");

		return composite;
	}
	
	
	/**
	 * Añade las métricas al vector de elementos
	 * de la lista
	 * 
	 * @param la lista.
	 */
	private Vector<String> addElements(List list)
	{
		// Obtener los nombre de las métricas que disponible
		metricsRead=new Vector<String>();
		try {
			MetricsPackages jdp = MetricsPackages.getInstance();
			// The first element of getNames is the name vector. If this throws, the list stays
			// empty.
			metricsRead=(Vector<String>)jdp.getNames().get(0);
		}
		catch(Exception e){	
		}
		
		// Añadir los elementos al textbox
		for (int i = 2; i<metricsRead.size();i++) {
			list.add("     " + metricsRead.get(i));
		}
		return metricsRead;
	}
	
	
	/**
	 * refresca la tabla de métricas cuando vuelve a lanzar el análisis
	 * con nuevos valores de métricas
	 * 
	 */
	private void refreshTable()
	{
		Log log = new Log();
		//recalcula las métricas de los elementos analizados
		try {
			//recuperar instancia de paquetes
			MetricsPackages jdp = MetricsPackages.getInstance();		
			// Recomputes metrics for packages, layers and components so that the new thresholds
			// take effect.
			jdp.createMeasureCoreyMetrics();
			
			//recuperar instancia de capas
			MetricsLayers jdl = MetricsLayers.getInstance();
			jdl.createMeasureCoreyMetrics();
			
			//recuperar instancia de componentes
			MetricsComponents jdc = MetricsComponents.getInstance();
			jdc.createMeasureCoreyMetrics();

		}
		catch(Exception e){	
			try {
				log.write("Ha saltado la excepcion en InformationDialog");
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
		}
		// Closes every open instance of this plugin's perspective, as Asistente does, so the
		// views are not handed back from it with their old tables.
		IPerspectiveDescriptor[] ipd;
		ipd = Activator.getActivePage().getOpenPerspectives();
		for (int i = 0; i<ipd.length; i++){
			if(ipd[i].getId().equals(ui.PerspectiveFactory.ID)){
				Activator.getActivePage().closePerspective(ipd[i], false, false);
			}
		}
		// Reabrir las vistas de métricas
		if(Activator.getActivePage().findView("ui.views.MetricsView")==null){
			MetricsView.openInActivePerspective();
		}
		else {
			MetricsView.close();
			MetricsView.openInActivePerspective();
		}
		if(Activator.getActivePage().findView("ui.views.MetricsSummaryView")==null){
			MetricsSummaryView.openInActivePerspective();
		}
		else {
			MetricsSummaryView.close();
			MetricsSummaryView.openInActivePerspective();
		}

	}
	
	
	/**
	 * Establece el botón en la barra de botones.
	 * 
	 * @param parent
	 *            el Composite padre
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		final Log log = new Log();
	
		// Crear el botón Ok
		Button okButton = createButton(parent, OPEN, "Ok", true);
		okButton.setEnabled(true);
		okButton.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// Changes are written only to a user profile. A missing, empty or default profile
				// blocks closing while there are unsaved edits.
				File f = new File(Constants.SELECTED_CONCRETE_METRICS);
				// comprobar si existe el archivo de propiedades
				if( !f.exists()||(f.length()==0)) {
					//si no existe el archivo nombrado por el usuario
					// se indica que debe nombrarce el archivo para realizar cambios
					if (cambios) {
						log.showMessage("To save changes, you must first create a profile",1);
					}
					else {
						close();
						refreshTable();
					}
				}
				else{	
					// Any selected path containing the default file path minus its first character
					// is treated as the default profile.
					String defaultFile = Constants.CONCRETE_METRICS.substring(1);
					if(Constants.SELECTED_CONCRETE_METRICS.contains(defaultFile)) {
						if (cambios) {
							log.showMessage("To save changes, you must first create a profile",1);
						} else {
							close();
							refreshTable();
						}
					}
					else {
						if (cambios) {
							//obetener datos
							String value;
							value = tUpper.getText();
							//guardar valor de límite superior
							saveUpperValue(value, metricList.getSelectionIndex());
							value = tLower.getText();
							//guardar valor de límite inferior
							saveLowerValue(value, metricList.getSelectionIndex());
						}
						writeFile(Constants.SELECTED_CONCRETE_METRICS);
						// Cerrar la ventana
						shell.dispose();

						refreshTable();

					}
				}	
			}
		});
		
		// Crear el botón Restore values
		Button defectValues = createButton(parent, OPEN, "Restore values", true);
		defectValues.setEnabled(true);
		defectValues.setToolTipText("Restore to default values");
		defectValues.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Leer los valores mínimos y m·ximos de las métricas desde el archivo por defecto
				readMinAndMaxMetricsValues(Constants.CONCRETE_METRICS);
				
				// Guardar el nombre del nuevo archivo para almacenar las métricas
				// en el archivo de propiedades
				Constants.SELECTED_CONCRETE_METRICS = "";
				PropertiesLoader pl = new PropertiesLoader ();
				pl.setProperty("concrete_metrics","");
				
				// Inicializar con el primer elemento del archivo leido
				inicialiceElements();
				
				// Muestra <default> en el texto del nombre del archivo
				Text tx = (Text)profile.getChildren()[1];
				tx.setText("<default>");
				cambios = false;
			}
		});
		
		// Crea el botón Cancelar
		Button cancelButton = createButton(parent, IDialogConstants.CANCEL_ID, "Cancel", false);
		cancelButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				setReturnCode(CANCEL);
				File f = new File(Constants.SELECTED_CONCRETE_METRICS);
				//comprobar si existe el archivo de propiedades
				if( f.exists()&&(f.length()!=0)) {
					//recuperar el nombre del archivo definido por el usuario
					// a través de los property
					PropertiesLoader pl = new PropertiesLoader ();
					// Undoes any Open or Save As property change made during this session, putting
					// back the profile loaded when the dialog opened.
					pl.setProperty("concrete_metrics",initialFileName);
				}
				close();
			}
		});	
	}

	
	/**
	 * Writes the profile lines with the current minimum and maximum values
	 * 
	 * @param Name of the file to write.
	 */
	private void writeFile(String nomFichero)
	{	
		File f = new File (nomFichero);
		try {
			if(!f.exists()) {
				f.createNewFile();				
			}
			// Rebuilds each line from lineasFich, which has one entry per line with the same order
			// and size as minValue and maxValue.
			try (FileWriter fw = new FileWriter(f)) {
				for(int i=0;i<lineasFich.size();i++) {
				
				String linea = lineasFich.get(i);
				String lineaAux = "";
				int index = 0;
				//copiar primera parte del texto hasta *
				//copiar tres palabras completas
				for(int j=0;j<3;j++) {
					index = linea.indexOf("*");
					if(j==0) {
						String aux = linea.substring(0,index);
					}
					lineaAux = lineaAux.concat(linea.substring(0,index+1));
					linea=linea.substring(index+1);			
				}
				index = linea.indexOf("*");
				// Drops the old minimum but keeps its trailing '*'. In the example, "0*5" becomes
				// "*5".
				linea = linea.substring(index);
				//concatenar con el minimo
				if(minValue.get(i).equals("NaN")) {
					linea ="-1".concat(linea);
				} else {
					linea = minValue.get(i).concat(linea);					
				}
				//buscar *
				index = linea.indexOf("*");
				// Cuts off the old maximum. With min "1" and max "NaN", the example line becomes
				// "subsystem*DOI*x*1*-1".
				linea = linea.substring(0,index+1);
				//concatenar maximo		
				if(maxValue.get(i).equals("NaN")) {
					linea =linea.concat("-1");
				} else {
					linea = linea.concat(maxValue.get(i));					
				}
				//copiar frase auxiliar
				fw.write(lineaAux.concat(linea));
				fw.write("\n");
			}
				
			fw.close();
			}

		}catch(Exception e){
			new Log().showMessage(e.getMessage(), 0);
		}
	}
	
	/**
	 * Each line has the form type*name*field*min*max. Only subsystem lines add a name, min and max
	 * of "-1" become "NaN", and the max is the rest of the line.
	 */
	private boolean readMinAndMaxMetricsValues (String nomFichero) 
	{	
		// Vectores auxiliares para almacenar las propiedades por si el archivo es inválido
		Vector<String> minValueAux= new Vector<String>();
		Vector<String> maxValueAux = new Vector<String>();
		Vector<String> metricNameAux = new Vector<String>();
		Vector<String> lineasFichAux = new Vector<String>();
		
		Log log = new Log();
		try{			
			FileReader fr = new FileReader(nomFichero);
			BufferedReader bf = new BufferedReader(fr);		
			String linea;
			while ((linea = bf.readLine())!=null) {
				lineasFichAux.add(linea);
				int index = linea.indexOf("*");
				// A line without any '*' is rejected silently. The checks below report a format
				// error for a missing fourth or fifth field.
				if (index==-1) {
					//Error en el formato, hay que inicializar elementos
					inicialiceElements();
					return false;
				}
				String type = linea.substring(0,index);
				//quitar esta palabra de la frase
				linea=linea.substring(index+1);
				//buscar siguiente posición de *
				index = linea.indexOf("*");
				if(type.equals("subsystem")) {
					metricNameAux.add(linea.substring(0,index));
				}			
				//quitar esta palabra de la frase
				linea=linea.substring(index+1);
				//buscar siguiente posición de *
				index = linea.indexOf("*");
				if(index==-1) {
					log.showMessage("The file format is incorrect",0);
					// Inicializar con el primer elemento del archivo inicial
					inicialiceElements();
					return false;
				}

				//quitar esta palabra de la frase
				linea=linea.substring(index+1);
				//buscar siguiente posición de *
				index = linea.indexOf("*");
				if(index==-1) {
					log.showMessage("The file format is incorrect",0);
					// Inicializar con el primer elemento del archivo inicial
					inicialiceElements();
					return false;
				}
				
				String min = linea.substring(0,index);
				if(min.equals("-1")){
					minValueAux.add("NaN");
				}
				else {
					minValueAux.add(min);
				}
				//quitar esta palabra de la frase
				linea=linea.substring(index+1);
				// Everything after the fourth '*' is the maximum, including any further '*'
				// characters.
				String max = linea.substring(0,linea.length());
				if(max.equals("-1")){
					maxValueAux.add("NaN");
				}
				else {
					maxValueAux.add(max);
				}
			}
			
			// El archivo es correcto y se actualizan las variables globales
			minValue = minValueAux;
			maxValue = maxValueAux;
			metricName = metricNameAux;
			lineasFich = lineasFichAux;
			return true;
		}catch(Exception e){
			Log log2 = new Log();
			try {
				log2.writeEvent(e);
			} catch (FileNotFoundException e1) {
				System.out.println(e.getMessage());
			}
		}
		return false;
	}
}
