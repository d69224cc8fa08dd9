/*
 * Holds a for attribute together with its index, step and inside settings, all kept as unevaluated
 * template strings. ElementNode evaluates each of them when it expands the loop. Step defaults to
 * "1" and inside to "false".
 */
package jp.sf.tatooine.gtx.node;

/**
 * gtx:for属性を表すクラスです。
 */
public class GtxFor extends GtxAttribute {
	/**
	 * 名前空間の分離文字
	 */
	private static final String NS_SEPARATOR = ":";
	/**
	 * 属性の分離文字
	 */
	private static final String ATTR_SEPARATOR = " ";
	/**
	 * インデックス変数名
	 */
	private String _index;
	/**
	 * ステップ
	 */
	private String _step = "1";
	/**
	 * 要素の内側で繰り返すかどうかのフラグ
	 */
	private String _inside = "false";
	/**
	 * コンストラクタ
	 * @param prefix 名前空間の接頭辞
	 * @param value for属性値
	 */
	public GtxFor(String prefix, String value) {
		// The name is fixed as "for", so the inherited toString prints prefix:for="value".
		super(GtxAttributeType.FOR, prefix, "for", value);
	}
	/**
	 * インデックス変数名を取得する
	 * @return インデックス変数名
	 */
	public String getIndex(){
		return _index;
	}
	/**
	 * インデックス変数名を設定する
	 * @param index インデックス変数名
	 */
	public void setIndex(String index){
		_index = index;
	}
	/**
	 * 要素の内側で繰り返すかどうかのフラグを取得する
	 */
	public String getInside(){
		return _inside;
	}
	/**
	 * 要素の内側で繰り返すかどうかのフラグを設定する
	 */
	public void setInside(String inside){
		_inside = inside;
	}
	/**
	 * ステップを取得する。
	 * @return ステップ
	 */
	public String getStep(){
		return _step;
	}
	
	/**
	 * ステップを設定する
	 * @param step ステップ
	 */
	public void setStep(String step){
		_step = step;
	}
	/* (非 Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Appends each companion setting as its own prefixed attribute after the for attribute.
		// For example, prefix g, value v and no index give g:for="v" g:step="1" g:inside="false".
		// Step and inside appear unless they were set to null.
		StringBuilder builder = new StringBuilder();
		builder.append(super.toString());
		if (_index != null){
			builder.append(ATTR_SEPARATOR);
			builder.append(super.getPrefix());
			builder.append(NS_SEPARATOR);
			builder.append("index");
			builder.append(Attribute.VALUE_PREFIX);
			builder.append(_index);
			builder.append(Attribute.VALUE_POSTFIX);
		}
		if (_step != null){
			builder.append(ATTR_SEPARATOR);
			builder.append(super.getPrefix());
			builder.append(NS_SEPARATOR);
			builder.append("step");
			builder.append(Attribute.VALUE_PREFIX);
			builder.append(_step);
			builder.append(Attribute.VALUE_POSTFIX);
		}
		if (_inside != null){
			builder.append(ATTR_SEPARATOR);
			builder.append(super.getPrefix());
			builder.append(NS_SEPARATOR);
			builder.append("inside");
			builder.append(Attribute.VALUE_PREFIX);
			builder.append(_inside);
			builder.append(Attribute.VALUE_POSTFIX);
		}
		return builder.toString();
	}
	
}
