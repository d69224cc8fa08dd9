/*
 * Contract for template parts that append their evaluated output to a shared StringBuilder.
 */
package jp.sf.tatooine.gtx.node;

import jp.sf.tatooine.gtx.GtxContext;
import jp.sf.tatooine.gtx.GtxSyntaxException;

/**
 * GTXエンジンにより評価されるクラスのインタフェースです。
 */
public interface GtxEvaluateable {
	public void evaluate(StringBuilder builder, GtxContext context) throws GtxSyntaxException;
}
