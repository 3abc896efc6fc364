/*
 * One recorded metric value for a model element, stamped with the time it was created. The
 * constructor sets the value, element, metric and date, and the id stays null until setId is
 * called. setDate is private and only the constructor calls it, so the date always reflects when
 * the object was constructed.
 */
package moon.metrics.core;

import java.util.Date;

import moon.core.NamedObject;

public class Measure {
    
    private Long id;
    private Double value;
    private Date date;
    private NamedObject namedObject;
    private Metric metric;
    
    /**
     * 
     * @param value Double
     * @param namedObject NamedObject
     * @param moonMetric Metric
     */
    
    public Measure(Double value, NamedObject namedObject, Metric moonMetric) {
        this.value = value;
        // Current time in milliseconds, taken once at construction.
        setDate(new Date(System.currentTimeMillis()));
        this.namedObject = namedObject;
        this.metric = moonMetric;
    }

    
    public Date getDate() {
        return date;
    }

    
    public Long getId() {
        return id;
    }

    
    public Metric getMetric() {
        return metric;
    }

    
    public NamedObject getNamedObject() {
        return namedObject;
    }


    public Double getValue() {
        return value;
    }


    private void setDate(Date date) {
        this.date = date;
    }


    public void setId(Long id) {
        this.id = id;
    }

    
    public void setMetric(Metric metric) {
        this.metric = metric;
    }


    public void setNamedObject(NamedObject namedObject) {
        this.namedObject = namedObject;
    }


    public void setValue(Double value) {
        this.value = value;
    }
}
