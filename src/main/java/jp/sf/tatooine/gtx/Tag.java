package jp.sf.tatooine.gtx;

import java.util.HashMap;
import java.util.Map;

/**
 * Tagを表すクラスです。
 */
public class Tag {

    private static final long serialVersionUID = 1L;

    /**
     * タグ名
     */
    private String _tagName;

    /**
     * 属性マップ
     */
    private Map<String, String> _attributeMap = new HashMap<String, String>();

    /**
     * Being private, this constructor means a Tag can only be built with a tag name.
     */
    @SuppressWarnings("unused")
    private Tag() {
        // No-Op
    }

    /**
     * タグを構築します。
     * 
     * @param tagName
     *            タグ名
     */
    public Tag(String tagName) {
        _tagName = tagName;
    }

    /**
     * 属性を設定します。
     * 
     * @param name
     *            属性名
     * @param value
     *            属性値
     */
    public void setAttribute(String name, String value) {
        // Setting an existing name replaces its value. The HashMap keeps no attribute order.
        _attributeMap.put(name, value);
    }

    /**
     * 属性値を得ます。
     * 
     * @param name
     *            属性名
     * @return 属性値
     */
    public String getAttribute(String name) {
        return _attributeMap.get(name);
    }

    /**
     * 属性を削除します。
     * 
     * @param name
     *            属性名
     */
    public void removeAttribute(String name) {
        _attributeMap.remove(name);
    }

    /**
     * タグ名を得ます。
     * 
     * @return タグ名
     */
    public String getTagName() {
        return _tagName;
    }

    /**
     * マップそのものを得ます。
     * 
     * @return マップ
     */
    public Map<String, String> getRawMap() {
        // Returns the field itself, so changes made through the map change this tag.
        return _attributeMap;
    }
}
