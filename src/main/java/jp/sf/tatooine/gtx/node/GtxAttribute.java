package jp.sf.tatooine.gtx.node;

/**
 * An attribute carrying a namespace prefix. Its type decides how ElementNode handles it.
 */
public class GtxAttribute extends Attribute {
	/**
	 * 名前空間の接頭辞
	 */
	private String _prefix;
	/**
	 * @param type GTX属性種別
	 * @param prefix 名前空間の接頭辞
	 * @param name 属性名
	 * @param value 属性値（テンプレートのまま保持）
	 */
	public GtxAttribute(GtxAttributeType type, String prefix,
			String name, String value) {
		super(type, name, value);
		_prefix = prefix;
	}
	/**
	 * 名前空間の接頭辞を取得する
	 * @return 名前空間の接頭辞
	 */
	public String getPrefix(){
		return _prefix;
	}
	/* (非 Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// The template form is prefix:name="value".
		builder.append(_prefix);
		builder.append(":");
		builder.append(super.toString());
		return builder.toString();
	}

}
