package jp.sf.tatooine.gtx;

/**
 * GTXの定数を定義するクラスです。
 */
public final class GtxConsts {

    /**
     * gtx属性のローカル名
     */
    public static final String[] ATTR_NAMES = { "ignore", "if", "unless", "for", "index", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
            "inside", "step", "inner-text", "null" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

    private GtxConsts() {
        // 処理なし
    }
}
