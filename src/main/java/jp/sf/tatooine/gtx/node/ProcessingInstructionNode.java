package jp.sf.tatooine.gtx.node;

import jp.sf.tatooine.gtx.GtxContext;

/**
 * 処理命令ノードを表すクラス
 */
public class ProcessingInstructionNode extends Node {
	/**
	 * ターゲット
	 */
	private String _target;
	/**
	 * データ
	 */
	private String _data;
	/**
	 * コンストラクタ
	 * @param target ターゲット
	 * @param data データ
	 */
	public ProcessingInstructionNode(String target, String data){
		_target = target;
		_data = data;
	}
	
	/* (非 Javadoc)
	 * @see jp.sf.tatooine.gtx.node.GtxEvaluateable#evaluate(java.lang.StringBuilder, jp.sf.tatooine.gtx.GtxContext)
	 */
	public void evaluate(StringBuilder builder, GtxContext context){
		builder.append("<?");
		builder.append(_target);
		builder.append(ATTR_SEPARATOR);
		builder.append(_data);
		builder.append("?>");
	}
}
