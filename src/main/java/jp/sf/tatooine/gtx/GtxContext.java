package jp.sf.tatooine.gtx;

import java.util.HashMap;
import java.util.Map;

/**
 * テンプレートの評価に用いる変数を保持するコンテキストです。
 */
public class GtxContext {

    /**
     * 親コンテキスト
     */
    private GtxContext _parent;

    /**
     * 変数マップ
     */
    private Map<String, Object> _map = new HashMap<String, Object>();

    /**
     * 親コンテキストを設定します。
     * 
     * @param parent
     *            親コンテキスト
     */
    public void setParent(GtxContext parent) {
        _parent = parent;
    }

    /**
     * 変数を設定します。
     * 
     * @param name
     *            変数名
     * @param value
     *            値
     */
    public void put(String name, Object value) {
        _map.put(name, value);
    }

    /**
     * 親コンテキストの変数にこのコンテキストの変数を重ねたマップを得ます。
     * 
     * @return 変数マップ
     */
    public Map<String, Object> flatten() {
        Map<String, Object> map = (_parent == null) ? new HashMap<String, Object>() : _parent.flatten();
        map.putAll(_map);
        return map;
    }

    /**
     * 指定した名前で設定されたタグを得ます。
     * 
     * @param id
     *            タグのid
     * @return タグ(タグでなければnull)
     */
    public Tag getTag(String id) {
        Object value = flatten().get(id);
        return (value instanceof Tag) ? (Tag) value : null;
    }
}
