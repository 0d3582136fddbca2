/*
 * Checked exception with an optional message and no extra state.
 */
package net.solmerix.android.thekingdom.utils.billing;

public class AppException extends Exception {

	public AppException(){
		super();
	}
	
	public AppException(String msg) {
		super(msg);
	}


}
