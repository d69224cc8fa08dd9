package jp.sf.tatooine.gtx.node;

/**
 * gtx:if属性を表すクラスです。
 */
public class GtxIf extends GtxAttribute {

	/**
	 * コンストラクタ
	 * @param prefix 名前空間の接頭辞
	 * @param value if属性値
	 */
	public GtxIf(String prefix, String value) {
		// The element is written only when the value evaluates to exactly "true".
		super(GtxAttributeType.IF, prefix, "if", value);
	}

}
