/*
 * Holds a run of text that evaluate passes through ELUtils.evaluateEL before appending. toString
 * returns the raw template text unchanged.
 */
package jp.sf.tatooine.gtx.node;

import jp.sf.tatooine.gtx.ELUtils;
import jp.sf.tatooine.gtx.GtxContext;
import jp.sf.tatooine.gtx.GtxSyntaxException;

/**
 * テキストノードを表すクラス
 */
public class TextNode extends Node {
	/**
	 * テキスト
	 */
	private String _value;
	
	public void setValue(String value){
		_value = value;
	}
	
	/* (非 Javadoc)
	 * @see jp.sf.tatooine.gtx.node.GtxEvaluateable#evaluate(java.lang.StringBuilder, jp.sf.tatooine.gtx.GtxContext)
	 */
	public void evaluate(StringBuilder builder, GtxContext context) throws GtxSyntaxException{
		builder.append(ELUtils.evaluateEL(context, _value));
	}

	/* (非 Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return _value;
	}
}
