/*
 * Declares a model type with no fields and only an empty constructor.
 */
package com.pelvinex.vac.tc.emvconverter.model;

public class EmvPoiPAServiceStatusList {

    public EmvPoiPAServiceStatusList() {
    }
}
