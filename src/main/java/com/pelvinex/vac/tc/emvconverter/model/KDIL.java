/*
 * Declares a model class with no fields or methods, so its instances carry no data.
 */
package com.pelvinex.vac.tc.emvconverter.model;

public class KDIL {
}
