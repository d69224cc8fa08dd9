package jp.sf.tatooine.gtx.node;

public class GtxIgnore extends GtxAttribute {

	/**
	 * コンストラクタ
	 * @param prefix 名前空間の接頭辞
	 * @param value ignore属性値
	 */
	public GtxIgnore(String prefix, String value) {
		// When true, ElementNode skips all other GTX attributes on the element.
		super(GtxAttributeType.IGNORE, prefix, "ignore", value);
	}
	

}
