/*
 * Stand-in for DependencyFinder's metrics API (DependencyFinder is served by no registry).
 * Written for this project from what metrics.DependencyFinder calls; not the original code.
 */
package com.jeantessier.metrics;

/**
 * The value of one measurement.
 */
public class Measurement {
    private final Double value;

    public Measurement(double value) {
        this.value = value;
    }

    public Number getValue() {
        return value;
    }
}
