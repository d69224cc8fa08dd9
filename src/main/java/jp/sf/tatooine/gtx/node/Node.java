package jp.sf.tatooine.gtx.node;

/**
 * ノードの抽象クラス
 */
public abstract class Node implements GtxEvaluateable {
	/**
	 * 開始タグ接頭辞
	 */
	public static final String START_TAG_PREFIX = "<";
	/**
	 * 終了タグ接頭辞
	 */
	public static final String END_TAG_PREFIX = "</";
	/**
	 * タグ接尾辞
	 */
	public static final String TAG_POSTFIX = ">";
	/**
	 * 空タグ接尾辞
	 */
	public static final String EMPTY_TAG_POSTFIX = " />";
	/**
	 * 属性の分離文字
	 */
	public static final String ATTR_SEPARATOR = " ";
	/**
	 * 親ノード
	 */
	private Node _parent;
	/**
	 * 親ノードを設定する。
	 * @param parent 親ノード
	 */
	public void setParent(Node parent){
		// Set by ElementNode.appendChild. Nodes not added through it keep a null parent.
		_parent = parent;
	}
	/**
	 * 親ノードを取得する
	 * @return 親ノード
	 */
	public Node getParent(){
		return _parent;
	}
}
