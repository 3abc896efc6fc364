/*
 * Stand-in for DependencyFinder's metrics API (DependencyFinder is served by no registry).
 * Written for this project from what metrics.DependencyFinder calls; not the original code.
 */
package com.jeantessier.metrics;

import java.io.File;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Reads a configuration file of the form
 * <pre>
 * &lt;metrics-configuration&gt;
 *     &lt;group-measurement&gt;DOI&lt;/group-measurement&gt;
 *     &lt;class-measurement&gt;PuMR&lt;/class-measurement&gt;
 * &lt;/metrics-configuration&gt;
 * </pre>
 */
public class MetricsConfigurationLoader {
    private final boolean validate;

    public MetricsConfigurationLoader(boolean validate) {
        this.validate = validate;
    }

    public MetricsConfiguration load(String filename) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setValidating(validate);
        Document document = factory.newDocumentBuilder().parse(new File(filename));
        MetricsConfiguration configuration = new MetricsConfiguration();
        addNames(document.getElementsByTagName("group-measurement"), configuration.getGroupMeasurements());
        addNames(document.getElementsByTagName("class-measurement"), configuration.getClassMeasurements());
        return configuration;
    }

    private void addNames(NodeList elements, List<String> names) {
        for (int i = 0; i < elements.getLength(); i++) {
            names.add(elements.item(i).getTextContent().trim());
        }
    }
}
