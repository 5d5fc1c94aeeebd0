/*
 * Declares an empty abstract class in the binding package, with no members.
 */
package eu.dalmedex.pretixpos.databinding;

public abstract class ItemOrderBindingImpl$$ExternalSyntheticBackport0 {}
