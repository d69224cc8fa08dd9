/*
 * Unchecked exception type for this package, so callers need not declare it; the constructors pass
 * message and cause straight to RuntimeException.
 */
package jp.sf.tatooine.gtx;

public class GtxException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public GtxException() {
        // 処理なし
    }

    public GtxException(String message) {
        super(message);
    }

    public GtxException(Throwable cause) {
        super(cause);
    }

    public GtxException(String message, Throwable cause) {
        super(message, cause);
    }
}
