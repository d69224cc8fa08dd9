/*
 * Holds the top-level nodes that GtxTemplateHandler builds and renders them by evaluating each one
 * into one shared StringBuilder with the same context.
 */
package jp.sf.tatooine.gtx;

import java.util.List;

import jp.sf.tatooine.gtx.node.GtxEvaluateable;
import jp.sf.tatooine.gtx.node.Node;

/**
 * GtxTemplateHandlerが構築するGtxテンプレートです。
 */
public class GtxTemplate implements GtxEvaluateable {

    /**
     * 最上位ノードのリスト
     */
    private List<Node> _topLevelList;

    /**
     * 最上位ノードのリストを設定します。
     * 
     * @param topLevelList
     *            最上位ノードのリスト
     */
    public void setTopLevelList(List<Node> topLevelList) {
        _topLevelList = topLevelList;
    }

    /* (非 Javadoc)
     * @see jp.sf.tatooine.gtx.node.GtxEvaluateable#evaluate(java.lang.StringBuilder, jp.sf.tatooine.gtx.GtxContext)
     */
    public void evaluate(StringBuilder builder, GtxContext context) throws GtxSyntaxException {
        // setTopLevelList must be called before evaluate, and the list order becomes the output
        // order.
        for (Node node : _topLevelList) {
            node.evaluate(builder, context);
        }
    }
}
