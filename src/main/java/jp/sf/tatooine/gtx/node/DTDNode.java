package jp.sf.tatooine.gtx.node;

import jp.sf.tatooine.gtx.GtxContext;

/**
 * 文書型宣言(DOCTYPE)を表すクラス
 */
public class DTDNode extends Node {
	/**
	 * ルート要素名
	 */
	private String _name;
	/**
	 * 公開識別子
	 */
	private String _publicId;
	/**
	 * システム識別子
	 */
	private String _systemId;
	/**
	 * コンストラクタ
	 * @param name ルート要素名
	 * @param publicId 公開識別子
	 * @param systemId システム識別子
	 */
	public DTDNode(String name, String publicId, String systemId){
		_name = name;
		_publicId = publicId;
		_systemId = systemId;
	}
	
	/* (非 Javadoc)
	 * @see jp.sf.tatooine.gtx.node.GtxEvaluateable#evaluate(java.lang.StringBuilder, jp.sf.tatooine.gtx.GtxContext)
	 */
	public void evaluate(StringBuilder builder, GtxContext context){
		builder.append("<!DOCTYPE ");
		builder.append(_name);
		if (_publicId != null){
			builder.append(" PUBLIC \"").append(_publicId).append("\"");
		} else if (_systemId != null){
			builder.append(" SYSTEM");
		}
		if (_systemId != null){
			builder.append(" \"").append(_systemId).append("\"");
		}
		builder.append(TAG_POSTFIX);
	}
}
