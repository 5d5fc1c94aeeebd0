package eu.dalmedex.pretixpos;

/**
 * Dummy class to trigger creation of the data binding classes
 */
public class DataBindingTriggerClass {
}
