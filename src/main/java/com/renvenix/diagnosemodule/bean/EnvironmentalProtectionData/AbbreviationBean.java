/*
 * One freeze-frame entry of an emission test: abbreviation, name and value.
 */
package com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData;

public class AbbreviationBean {
    public String abbreviation;
    public String name;
    public String value;

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
