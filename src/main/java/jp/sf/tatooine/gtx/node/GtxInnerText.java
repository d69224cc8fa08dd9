package jp.sf.tatooine.gtx.node;

public class GtxInnerText extends GtxAttribute {

	/**
	 * コンストラクタ
	 * @param prefix 名前空間の接頭辞
	 * @param value inner-text属性値
	 */
	public GtxInnerText(String prefix, String value) {
		// Its EL result replaces the element's child nodes in output.
		super(GtxAttributeType.INNER_TEXT, prefix, "inner-text", value);
	}

}
