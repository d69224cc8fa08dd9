/*
 * Checked exception whose constructors pass message and cause straight to Exception.
 */
package jp.sf.tatooine.gtx;

/**
 * GTX Syntax Error.
 *
 */
public class GtxSyntaxException extends Exception {

	/**
	 * Serial version UID.
	 */
	private static final long serialVersionUID = 1L;

	
	public GtxSyntaxException() {
		super();
	}

	
	public GtxSyntaxException(String message) {
		super(message);
	}

	
	public GtxSyntaxException(String message, Throwable cause) {
		super(message, cause);
	}

	
	/**
	 * Message becomes the cause's toString(), or null if cause is null.
	 */
	public GtxSyntaxException(Throwable cause) {
		super(cause);
	}
	

}
