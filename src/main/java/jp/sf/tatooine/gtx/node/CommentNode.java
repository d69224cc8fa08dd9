/*
 * Holds a comment's text and writes it between comment markers. On evaluate the text is first
 * passed through ELUtils.evaluateEL with the given context. When the ignore flag is set, evaluate
 * writes nothing. toString gives the raw, unevaluated text.
 */
package jp.sf.tatooine.gtx.node;

import jp.sf.tatooine.gtx.ELUtils;
import jp.sf.tatooine.gtx.GtxContext;
import jp.sf.tatooine.gtx.GtxSyntaxException;

/**
 * コメントノード
 */
public class CommentNode extends Node {
	/**
	 * コメントの接頭辞
	 */
	public static final String COMMENT_PREFIX="<!--";
	/**
	 * コメントの接尾辞
	 */
	public static final String COMMENT_POSTFIX="-->";
	/**
	 * コメントのテンプレート無視フラグ
	 */
	private boolean _ignoreComment = false;
	/**
	 * コメント
	 */
	private String _value;
	
	public void setValue(String value){
		_value = value;
	}
	
	public void setIgnoreComment(boolean ignoreComment){
		_ignoreComment = ignoreComment;
	}
	
	/* (非 Javadoc)
	 * @see jp.sf.tatooine.gtx.node.GtxEvaluateable#evaluate(java.lang.StringBuilder, jp.sf.tatooine.gtx.GtxContext)
	 */
	public void evaluate(StringBuilder builder, GtxContext context) throws GtxSyntaxException{
		// When set, the whole comment, markers included, is left out of the output rather than
		// written empty.
		if (_ignoreComment){
			return;
		}
		builder.append(COMMENT_PREFIX);
		builder.append(ELUtils.evaluateEL(context, _value));
		builder.append(COMMENT_POSTFIX);
	}
	
	/* (非 Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(COMMENT_PREFIX);
		builder.append(_value);
		builder.append(COMMENT_POSTFIX);
		return builder.toString();
	}
	
}
