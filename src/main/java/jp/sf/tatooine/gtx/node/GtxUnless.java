package jp.sf.tatooine.gtx.node;

/**
 * gtx:unless属性を表すクラスです。
 */
public class GtxUnless extends GtxAttribute {

	/**
	 * コンストラクタ
	 * @param prefix 名前空間の接頭辞
	 * @param value unless属性値
	 */
	public GtxUnless(String prefix, String value) {
		// The element is skipped when the value evaluates to exactly "true".
		super(GtxAttributeType.UNLESS, prefix, "unless", value);
	}

}
