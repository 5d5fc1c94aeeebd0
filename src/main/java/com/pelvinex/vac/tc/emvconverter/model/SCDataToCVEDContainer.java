/*
 * Holds a single AlgorithmIndicator string, which the constructor explicitly sets to null, so it
 * is empty until set.
 */
package com.pelvinex.vac.tc.emvconverter.model;

public class SCDataToCVEDContainer {


    String AlgorithmIndicator;

    public SCDataToCVEDContainer() {

        this.setAlgorithmIndicator(null);
    }

    public String getAlgorithmIndicator() {

        return AlgorithmIndicator;
    }

    public void setAlgorithmIndicator(String algorithmIndicator) {

        this.AlgorithmIndicator = algorithmIndicator;
    }
}
