/*
 * Stand-in for DependencyFinder's metrics API (DependencyFinder is served by no registry).
 * Written for this project from what metrics.DependencyFinder calls; not the original code.
 */
package com.jeantessier.metrics;

import com.jeantessier.classreader.Classfile;

/**
 * Hands each visited class to the factory, which files it under its package.
 */
public class MetricsGatherer {
    private final MetricsFactory factory;

    public MetricsGatherer(String projectName, MetricsFactory factory) {
        this.factory = factory;
    }

    public void visitClassfile(Classfile classfile) {
        factory.addClassfile(classfile);
    }
}
