package preferences;

/**
 * Paths are relative to the working directory and use backslash separators, so they resolve as
 * written only on Windows. The fields are not final: MetricLoader reassigns
 * SELECTED_CONCRETE_METRICS on every getPath and load call.
 */
public class Constants {
	public static String ACTUAL_PROYECT = "";
	public static String PROPERTIES = ".\\plugins\\ubu.ii.si.ADFPlugin_v1.0\\rsc\\properties";
	public static String CONCRETE_METRICS_DIRECTIRY = ".\\plugins\\ubu.ii.si.ADFPlugin_v1.0\\rsc\\concreteMetricsFiles";
	public static String CONCRETE_METRICS = ".\\plugins\\ubu.ii.si.ADFPlugin_v1.0\\rsc\\concreteMetricsFiles\\concreteMetrics.csv";
	/**
	 * Holds the last value read for the "concrete_metrics" property, or null when the properties
	 * file has no such key.
	 */
	public static String SELECTED_CONCRETE_METRICS = ""; 
	public static String JAR_FILES_DIRECTORIES  = ".\\plugins\\ubu.ii.si.ADFPlugin_v1.0\\rsc\\jar_directory";
	public static String METRICS_CONFIG = ".\\plugins\\ubu.ii.si.ADFPlugin_v1.0\\rsc\\MetricsConfig.xml";
	public static String EXPORTED_REPORTS = "";
	public static String EXPORTED_BS_REPORTS = "";
	public static String EXPORTED_METRICS_REPORTS = "";
	public static String EXPORTED_DEPENDENCIES_REPORTS = "";
	public static String FILES_FOR_MODEL = ".\\plugins\\ubu.ii.si.ADFPlugin_v1.0\\rsc\\filesForModels";
	public static String STYLESHEET = "my_style.css";
	public static String STYLESHEET_DIRECTORY = ".\\plugins\\ubu.ii.si.ADFPlugin_v1.0\\rsc\\exported_reports";
	public static String BS_PROFILES = ".\\plugins\\ubu.ii.si.ADFPlugin_v1.0\\rsc\\BS_Profiles";
	public static String MODELS = ".\\plugins\\ubu.ii.si.ADFPlugin_v1.0\\rsc\\models";
	public static String ICONS = ".\\plugins\\ubu.ii.si.ADFPlugin_v1.0\\rsc\\icons\\";
	public static String LOG = ".\\plugins\\ubu.ii.si.ADFPlugin_v1.0\\rsc\\log\\ubu_ii_si_ADFPlugin_log.txt";
	public static String BAR_CHART_TYPE = "";	
	public static String SRC = ".\\src";
	public static String BIN = ".\\src\\test\\testrsc\\bin";
}
