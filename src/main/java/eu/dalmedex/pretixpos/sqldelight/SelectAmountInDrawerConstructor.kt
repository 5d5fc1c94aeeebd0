/*
 * Builds a SelectAmountInDrawer from a nullable Double, passing null through as is.
 */
package eu.dalmedex.pretixpos.sqldelight

internal object SelectAmountInDrawerConstructor : (Double?) -> SelectAmountInDrawer {
  override operator fun invoke(d: Double?): SelectAmountInDrawer = SelectAmountInDrawer(
    d
  )
}
