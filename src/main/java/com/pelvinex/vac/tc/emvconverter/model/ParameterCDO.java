/*
 * Declares an empty type with no fields and no methods beyond the default constructor.
 */
package com.pelvinex.vac.tc.emvconverter.model;

public class ParameterCDO {}
