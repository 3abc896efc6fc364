package preferences;

import java.io.File;

/**
 * Paths are relative to the working directory and use the platform's separator. The fields are
 * not final: MetricLoader reassigns SELECTED_CONCRETE_METRICS on every getPath and load call.
 */
public class Constants {
	public static String CURRENT_PROJECT = "";
	public static String PROPERTIES = "./plugins/ubu.ii.si.ADFPlugin_v1.0/rsc/properties".replace('/', File.separatorChar);
	public static String CONCRETE_METRICS_DIRECTORY = "./plugins/ubu.ii.si.ADFPlugin_v1.0/rsc/concreteMetricsFiles".replace('/', File.separatorChar);
	public static String CONCRETE_METRICS = "./plugins/ubu.ii.si.ADFPlugin_v1.0/rsc/concreteMetricsFiles/concreteMetrics.csv".replace('/', File.separatorChar);
	/**
	 * Holds the last value read for the "concrete_metrics" property, or "" when the properties
	 * file has no such key.
	 */
	public static String SELECTED_CONCRETE_METRICS = ""; 
	public static String JAR_FILES_DIRECTORIES  = "./plugins/ubu.ii.si.ADFPlugin_v1.0/rsc/jar_directory".replace('/', File.separatorChar);
	public static String METRICS_CONFIG = "./plugins/ubu.ii.si.ADFPlugin_v1.0/rsc/MetricsConfig.xml".replace('/', File.separatorChar);
	public static String EXPORTED_REPORTS = "";
	public static String EXPORTED_BS_REPORTS = "";
	public static String EXPORTED_METRICS_REPORTS = "";
	public static String EXPORTED_DEPENDENCIES_REPORTS = "";
	public static String FILES_FOR_MODEL = "./plugins/ubu.ii.si.ADFPlugin_v1.0/rsc/filesForModels".replace('/', File.separatorChar);
	public static String STYLESHEET = "my_style.css";
	public static String STYLESHEET_DIRECTORY = "./plugins/ubu.ii.si.ADFPlugin_v1.0/rsc/exported_reports".replace('/', File.separatorChar);
	public static String BS_PROFILES = "./plugins/ubu.ii.si.ADFPlugin_v1.0/rsc/BS_Profiles".replace('/', File.separatorChar);
	public static String MODELS = "./plugins/ubu.ii.si.ADFPlugin_v1.0/rsc/models".replace('/', File.separatorChar);
	public static String ICONS = "./plugins/ubu.ii.si.ADFPlugin_v1.0/rsc/icons/".replace('/', File.separatorChar);
	public static String LOG = "./plugins/ubu.ii.si.ADFPlugin_v1.0/rsc/log/ubu_ii_si_ADFPlugin_log.txt".replace('/', File.separatorChar);
	public static String BAR_CHART_TYPE = "";	
	public static String SRC = "./src".replace('/', File.separatorChar);
	public static String BIN = "./src/test/testrsc/bin".replace('/', File.separatorChar);
}
