/*
 * Wraps a string in a nested qualifier holder through a static factory that simply calls the
 * constructor.
 */
package com.pelvinex.vac.tc.emvconverter.model;

public class JsonQualifier {
    public static qualifier getQualifier(final String qualifier) {
        return new qualifier(qualifier);
    }
    public static class qualifier
    {
        String qualifier;
        public qualifier(final String qualifier) {
            this.qualifier = qualifier;
        }
    }

}
