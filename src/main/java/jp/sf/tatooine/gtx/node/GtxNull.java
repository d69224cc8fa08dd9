package jp.sf.tatooine.gtx.node;

/**
 * gtx:null属性を表すクラスです。
 */
public class GtxNull extends GtxAttribute {

	/**
	 * コンストラクタ
	 * @param prefix 名前空間の接頭辞
	 * @param value null属性値
	 */
	public GtxNull(String prefix, String value) {
		// Evaluated after output, and its result is discarded.
		super(GtxAttributeType.NULL, prefix, "null", value);
	}

}
