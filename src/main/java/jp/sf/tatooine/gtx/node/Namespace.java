package jp.sf.tatooine.gtx.node;

/**
 * 名前空間の宣言を表すクラスです。
 */
public class Namespace extends Attribute {
	/**
	 * コンストラクタ
	 * @param prefix 名前空間の接頭辞（デフォルト名前空間は空文字）
	 * @param uri 名前空間のURI
	 */
	public Namespace(String prefix, String uri){
		super(GtxAttributeType.NA, (prefix == null || prefix.length() == 0) ? "xmlns" : "xmlns:" + prefix, uri);
	}
}
