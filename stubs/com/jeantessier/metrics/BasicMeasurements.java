/*
 * Stand-in for DependencyFinder's metrics API (DependencyFinder is served by no registry).
 * Written for this project from what metrics.DependencyFinder calls; not the original code.
 */
package com.jeantessier.metrics;

/**
 * Names of measurements.
 */
public class BasicMeasurements {
    public static final String SLOC = "SLOC";
}
