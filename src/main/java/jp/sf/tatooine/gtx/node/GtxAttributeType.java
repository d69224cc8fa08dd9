package jp.sf.tatooine.gtx.node;

/**
 * GTX属性の種別を定義するENUMクラス
 */
public enum GtxAttributeType {
	/**
	 * if属性
	 */
	IF,
	/**
	 * unless属性
	 */
	UNLESS,
	/**
	 * ignore属性
	 */
	IGNORE,
	/**
	 * for属性
	 */
	FOR,
	/**
	 * for属性に内属するindex属性
	 */
	INDEX,
	/**
	 * for属性に内属するinside属性
	 */
	INSIDE,
	/**
	 * for属性に内属するstep属性
	 */
	STEP,
	/**
	 * テキストノード用のinner-text属性
	 */
	INNER_TEXT,
	/**
	 * テキストノード用のnull属性
	 */
	NULL,
	/**
	 * それ以外の属性
	 */
	NA
}
