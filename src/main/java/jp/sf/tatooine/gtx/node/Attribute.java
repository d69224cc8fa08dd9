package jp.sf.tatooine.gtx.node;

import jp.sf.tatooine.gtx.ELUtils;
import jp.sf.tatooine.gtx.GtxContext;
import jp.sf.tatooine.gtx.GtxSyntaxException;

/**
 * 要素ノードの属性を表すクラスです。
 */
public class Attribute implements GtxEvaluateable {
	/**
	 * 属性値の接頭辞
	 */
	public static final String VALUE_PREFIX="=\"";
	/**
	 * 属性値の接尾辞
	 */
	public static final String VALUE_POSTFIX="\"";
	/**
	 * 属性種別
	 */
	private GtxAttributeType _type;
	/**
	 * 属性名
	 */
	private String _name;
	/**
	 * 属性値（テンプレートのまま保持）
	 */
	private String _value;
	/**
	 * コンストラクタ
	 * @param type 属性種別
	 * @param name 属性名
	 * @param value 属性値（テンプレートのまま保持）
	 */
	public Attribute(GtxAttributeType type ,String name, String value){
		_type = type;
		_name = name;
		_value = value;
	}
	/**
	 * GTX属性種別を取得する
	 * @return 属性種別
	 */
	public GtxAttributeType getType(){
		return _type;
	}
	/**
	 * 属性名を取得する
	 * @return 属性名
	 */
	public String getName(){
		return _name;
	}
	/**
	 * テンプレートの属性値を取得する
	 * @return 属性値
	 */
	public String getValue(){
		return _value;
	}
	/* (非 Javadoc)
	 * @see jp.sf.tatooine.gtx.node.GtxEvaluateable#evaluate(java.lang.StringBuilder, jp.sf.tatooine.gtx.GtxContext)
	 */
	public void evaluate(StringBuilder builder, GtxContext context) throws GtxSyntaxException{
		// Writes name="value" using the EL result of the template value. No leading space is
		// written, so callers add ATTR_SEPARATOR before calling.
		builder.append(_name);
		builder.append(VALUE_PREFIX);
		builder.append(ELUtils.evaluateEL(context, _value));
		builder.append(VALUE_POSTFIX);
	}
	/* (非 Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {		
		// Unlike evaluate, this keeps the raw template value, so it shows the template form rather
		// than the output.
		StringBuilder builder = new StringBuilder();
		builder.append(_name);
		builder.append(VALUE_PREFIX);
		builder.append(_value);
		builder.append(VALUE_POSTFIX);
		return builder.toString();
	}
}
