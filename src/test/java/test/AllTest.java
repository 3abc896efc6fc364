/*
 * Runs the listed test classes as a single JUnit 4 suite, in the order they appear in the
 * annotation. The dependency loaders come before the metrics tests, which come before the model,
 * report, bad smell and view tests. Many of the classes under test are reached through
 * getInstance(), so state left by one class can still be there when a later class runs. A class
 * that appears more than once in the list is run each time it appears.
 */
package test;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.junit.runners.Suite;

import test.calriZa.BadSmellsFinderTest;
import test.calriZa.GenerateModelTest;
import test.calriZa.VisualizeJ48Test;
import test.metrics.MetricsComponentTest;
import test.metrics.MetricsLayerTest;
import test.metrics.MetricsPackageClassificacionTest;
import test.metrics.MetricsPackageTest;
import test.metrics.dependencyFinder.DependencyFinderComponentsTest;
import test.metrics.dependencyFinder.DependencyFinderLayersTest;
import test.metrics.dependencyFinder.DependencyFinderPackagesTest;
import test.metrics.jdepend.JDependComponentsCyclesTest;
import test.metrics.jdepend.JDependComponentsTest;
import test.metrics.jdepend.JDependLayerTest;
import test.metrics.jdepend.JDependLayersCyclesTest;
import test.metrics.jdepend.JDependPackageTest;
import test.metrics.jdepend.JDependPackagesCyclesTest;
import test.moon.core.CoreObjectsTest;
import test.moon.metrics.core.MeasureTest;
import test.moon.metrics.core.MetricTest;
import test.preferences.DataLoaderTest;
import test.preferences.LogTest;
import test.preferences.PropertiesLoaderTest;
import test.report.ReportBadSmellTest;
import test.report.ReportDependenciesTest;
import test.report.ReportFolderTest;
import test.report.ReportMetricsTest;
import test.ui.actions.model.ModelProviderTest;
import test.ui.dialogs.InformationDialogTest;
import test.ui.views.MetricsSummaryViewTest;

/**
 * Class that implements the suite's collector.
 */
@RunWith(Suite.class)
@Suite.SuiteClasses({ DataLoaderTest.class,

    JDependPackageTest.class, JDependLayerTest.class, JDependComponentsTest.class,
    JDependPackagesCyclesTest.class, JDependLayersCyclesTest.class, JDependComponentsCyclesTest.class,

    DependencyFinderPackagesTest.class, DependencyFinderLayersTest.class, DependencyFinderComponentsTest.class,

    MetricsPackageTest.class, MetricsPackageClassificacionTest.class, MetricsLayerTest.class,
    MetricsComponentTest.class,

    GenerateModelTest.class,

    CoreObjectsTest.class,

    MeasureTest.class,

    MetricTest.class,

    ReportDependenciesTest.class, ReportMetricsTest.class, ReportFolderTest.class,

    ReportBadSmellTest.class,

    LogTest.class, ReportBadSmellTest.class,

    BadSmellsFinderTest.class,

    VisualizeJ48Test.class,

    ModelProviderTest.class, MetricsSummaryViewTest.class, InformationDialogTest.class,

    PropertiesLoaderTest.class

})

public class AllTest {

    // Runs once, before the first test of the first listed class, so the setup it performs comes
    // ahead of every class in the suite.
    @BeforeClass
    public static void closeDialogs() {
	// Any setup that DialogCloser.install performs is done here once, not by each test class.
	DialogCloser.install();
    }
}
