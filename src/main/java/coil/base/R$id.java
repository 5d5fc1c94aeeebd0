/*
 * Holds one static int id, assigned once when the class is initialized.
 */
package coil.base;

public abstract class R$id{
	 public static int coil_request_manager;
	static {
		R$id.coil_request_manager = 2131427838;
	}
}
