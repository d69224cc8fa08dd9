package jp.sf.tatooine.gtx;

/**
 * ループの範囲指定の指定のシンタックスエラーを表します。
 */
public class LoopRangeSyntaxException extends GtxSyntaxException {
    private static final long serialVersionUID = 1L;

    /**
     * 例外を構築します。
     */
    public LoopRangeSyntaxException() {
        super();
    }

    /**
     * 例外を構築します。
     * 
     * @param message
     *            エラーメッセージ
     */
    public LoopRangeSyntaxException(String message) {
        // LoopRange.parse passes the rejected input string itself as the message.
        super(message);
    }

    /**
     * 例外を構築します。
     * 
     * @param message
     *            エラーメッセージ
     * @param parent
     *            もとになった例外
     */
    public LoopRangeSyntaxException(String message, Throwable parent) {
        super(message, parent);
    }

    /**
     * 例外を構築します。
     * 
     * @param parent
     *            もとになった例外
     */
    public LoopRangeSyntaxException(Throwable parent) {
        super(parent);
    }
}
