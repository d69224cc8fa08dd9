/*
 * Represents one template element and renders it by checking its gtx attributes, then writing the
 * start tag, plain attributes, body and end tag. Plain and gtx attributes share one list in
 * insertion order. Gtx attributes are also indexed by type so evaluate can look each one up. The
 * checks run in a fixed order: ignore, if, unless, for, then output, then null. Children are
 * evaluated recursively against a child of the caller's context, which is where the loop index is
 * put.
 */
package jp.sf.tatooine.gtx.node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.sf.tatooine.gtx.ELUtils;
import jp.sf.tatooine.gtx.GtxContext;
import jp.sf.tatooine.gtx.GtxSyntaxException;
import jp.sf.tatooine.gtx.LoopRange;
import jp.sf.tatooine.gtx.Tag;

/**
 * 要素ノードを表すクラスです。
 */
public class ElementNode extends Node {
	/**
	 * 要素名
	 */
	private String _name;
	/**
	 * 子ノードのリスト
	 */
	private List<Node> _childNodes = new ArrayList<Node>();
	/**
	 * 属性値のリスト（GTX属性を含む）
	 */
	private List<Attribute> _attrs = new ArrayList<Attribute>(); 
	/**
	 * GTX属性のマップ
	 */
	private Map<GtxAttributeType, GtxAttribute> _gtxAttrs = new HashMap<GtxAttributeType, GtxAttribute>();
	/**
	 * コンストラクタ
	 * @param name 要素名
	 */
	public ElementNode(String name){
		_name = name;
	}

	/**
	 * The map is keyed by type, so a second attribute of the same type replaces the first there
	 * while both stay in _attrs. Adding it to _attrs keeps it visible to toString. Evaluate writes
	 * only NA-type attributes, so it never reaches the rendered output.
	 */
	public void addGtxAttribute(GtxAttribute attr){
		_gtxAttrs.put(attr.getType(), attr);
		
		_attrs.add(attr);
	}

	public String getName(){
		return _name;
	}
	
	/**
	 * 属性を追加する
	 */
	public void addAttribute(Attribute attr){
		_attrs.add(attr);
	}
	public void appendChild(Node node){
		node.setParent(this);
		_childNodes.add(node);
	}
	public List<Node> getChildNodes(){
		return _childNodes;
	}
	/* (非 Javadoc)
	 * @see jp.sf.tatooine.gtx.node.GtxEvaluateable#evaluate(java.lang.StringBuilder, jp.sf.tatooine.gtx.GtxContext)
	 */
	public void evaluate(StringBuilder builder, GtxContext context) throws GtxSyntaxException{
		GtxAttribute gtxAttr = null;
		//属性値評価のためのテンポラリ変数
		String value = null;
		
		boolean ignore = false;
		// The evaluated value must be exactly "true" or "false"; anything else, such as "TRUE" or
		// "1", throws. A true ignore skips if, unless, for, inner-text and null, so the element is
		// written once with its children.
		if (_gtxAttrs.containsKey(GtxAttributeType.IGNORE)){
			gtxAttr = _gtxAttrs.get(GtxAttributeType.IGNORE);
			value = ELUtils.evaluateEL(context, gtxAttr.getValue());
			if (! value.matches("true|false")){
				throw new GtxSyntaxException(String.format("ignore=%s : ignoreにはboolean値を指定してください。", value));
			}
			ignore = Boolean.valueOf(value);
		}
		if ((! ignore) && _gtxAttrs.containsKey(GtxAttributeType.IF)){
			gtxAttr = _gtxAttrs.get(GtxAttributeType.IF);
			value = ELUtils.evaluateEL(context, gtxAttr.getValue());
			if (! value.matches("true|false")){
				throw new GtxSyntaxException(String.format("if=%s : ifにはboolean値を指定してください。", value));
			}
			boolean bif = Boolean.valueOf(value);
			// A false condition returns before anything is appended, so the element and all its
			// children are left out.
			if (! bif){
				return;
			}
		}
		if ((! ignore) && _gtxAttrs.containsKey(GtxAttributeType.UNLESS)){
			gtxAttr = _gtxAttrs.get(GtxAttributeType.UNLESS);
			value = ELUtils.evaluateEL(context, gtxAttr.getValue());
			if (! value.matches("true|false")){
				throw new GtxSyntaxException(String.format("unless=%s : unlessにはboolean値を指定してください。", value));
			}
			boolean unless = Boolean.valueOf(value);
			if (unless){
				return;
			}
		}
		
		// These defaults give exactly one pass, with i = 0, so an element without for shares the
		// loop code below. Index stays null, so no variable is put.
		LoopRange range = new LoopRange(0, 1);
		int step = 1;
		String index = null;
		boolean inside = false;
		// Loop index values are put into this child context, and children are evaluated against
		// it.
		GtxContext localContext = new GtxContext();
		localContext.setParent(context);
		if ((! ignore) && _gtxAttrs.containsKey(GtxAttributeType.FOR)){
			GtxFor gtxFor = (GtxFor)_gtxAttrs.get(GtxAttributeType.FOR);
			value = gtxFor.getValue();
			// For example, a begin of 0, an end of 5 and a step of 2 run i = 0, 2, 4, because the
			// loops test i < end. The step text must evaluate to an integer, or Integer.valueOf
			// throws NumberFormatException.
			range = LoopRange.parse(ELUtils.evaluateEL(localContext, value));
			step = Integer.valueOf(ELUtils.evaluateEL(localContext, gtxFor.getStep()));
			index = gtxFor.getIndex();
			if (index != null){
				index = ELUtils.evaluateEL(localContext, index);
			}
			value = ELUtils.evaluateEL(localContext, gtxFor.getInside());
			if (! value.matches("true|false")){
				throw new GtxSyntaxException(String.format("inside=%s : insideにはboolean値を指定してください。", value));
			}
			inside = Boolean.valueOf(value);
		}		
		
			
		// Inside mode writes one start tag and one end tag and repeats only the body; outside mode
		// below repeats the whole element.
		if (inside){
			builder.append(START_TAG_PREFIX);
			builder.append(_name);
			//属性の出力 inside
			for (Attribute attr : _attrs){
				if (attr.getType() == GtxAttributeType.NA){
					//属性の先頭にスペースを挿入
					builder.append(ATTR_SEPARATOR);
					attr.evaluate(builder, localContext);
					//tagの属性の追加
					if (attr.getName().equalsIgnoreCase("id")){
						evaluateTag(ELUtils.evaluateEL(context, attr.getValue()), builder, localContext);
					}
				}
			}
			if ((! ignore) && _gtxAttrs.containsKey(GtxAttributeType.INNER_TEXT)){
				gtxAttr = _gtxAttrs.get(GtxAttributeType.INNER_TEXT);
				value = gtxAttr.getValue();
				
				builder.append(TAG_POSTFIX);
				// Each pass appends the inner text again, so three passes put the text three times
				// inside one element, and the children are not written.
				for (int i = range.getBegin();i < range.getEnd();i += step){
					if (index != null){
						localContext.put(index, i);
					}
					builder.append(ELUtils.evaluateEL(localContext, value));
				}
				builder.append(END_TAG_PREFIX);
				builder.append(_name);
				builder.append(TAG_POSTFIX);
			} else {
				if (_childNodes.isEmpty()){
					builder.append(EMPTY_TAG_POSTFIX);
				} else {
					builder.append(TAG_POSTFIX);
					for (int i = range.getBegin();i < range.getEnd();i += step){
						if (index != null){
							localContext.put(index, i);
						}
						for (Node node : _childNodes){
							node.evaluate(builder, localContext);
						}
					}
					builder.append(END_TAG_PREFIX);
					builder.append(_name);
					builder.append(TAG_POSTFIX);
				}
			}
		} else {
			// Each pass writes a full copy of the element, with the index already set for its
			// attributes and body.
			for (int i = range.getBegin();i < range.getEnd();i += step){
				if (index != null){
					localContext.put(index, i);
				}
				builder.append(START_TAG_PREFIX);
				builder.append(_name);
				//属性の出力 outside
				for (Attribute attr : _attrs){
					if (attr.getType() == GtxAttributeType.NA){
						//属性の先頭にスペースを挿入
						builder.append(ATTR_SEPARATOR);
						attr.evaluate(builder, localContext);
						//tagの属性の追加
						if (attr.getName().equalsIgnoreCase("id")){
							
							evaluateTag(ELUtils.evaluateEL(localContext, attr.getValue()), builder, localContext);
						}
					}
				}
				if ((! ignore) && _gtxAttrs.containsKey(GtxAttributeType.INNER_TEXT)){
					gtxAttr = _gtxAttrs.get(GtxAttributeType.INNER_TEXT);
					value = gtxAttr.getValue();
					
					builder.append(TAG_POSTFIX);
					builder.append(ELUtils.evaluateEL(localContext, value));
					builder.append(END_TAG_PREFIX);
					builder.append(_name);
					builder.append(TAG_POSTFIX);
				} else {
					if (_childNodes.isEmpty()){
						builder.append(EMPTY_TAG_POSTFIX);
					} else {
						builder.append(TAG_POSTFIX);
						for (Node node : _childNodes){
							node.evaluate(builder, localContext);
						}
						builder.append(END_TAG_PREFIX);
						builder.append(_name);
						builder.append(TAG_POSTFIX);
					}
				}
			}
		}
		// The result is discarded, and the value is evaluated against the caller's context rather
		// than the loop context, after the element is written.
		if ((! ignore) && _gtxAttrs.containsKey(GtxAttributeType.NULL)){
			gtxAttr = _gtxAttrs.get(GtxAttributeType.NULL);
			value = gtxAttr.getValue();
			ELUtils.evaluateEL(context, value);
		}
		
	}
	
	/**
	 * idから取得したtagの属性を出力に追加する
	 * @param id タグのid
	 * @param builder 出力先
	 * @param context 評価に用いるコンテキスト
	 */
	private void evaluateTag(String id, StringBuilder builder, GtxContext context) throws GtxSyntaxException {
		// An unknown id adds nothing. A Tag naming a different element, compared ignoring case,
		// throws IllegalArgumentException; a Tag with no name fits any element. Each raw entry is
		// written as a plain attribute whose value is evaluated.
		Tag tag = context.getTag(id);
		if (tag != null){
			String tagName = tag.getTagName();
			if (tagName != null){
				if (! _name.equalsIgnoreCase(tagName)){
					throw new IllegalArgumentException(String.format("id(%s)の整合性が取れていません：%s", _name, tagName));
				}
			}
			Set<Map.Entry<String, String>> entrySet = tag.getRawMap().entrySet();
			for (Map.Entry<String, String> entry : entrySet){
				Attribute attr = new Attribute(GtxAttributeType.NA, entry.getKey(), entry.getValue());
				builder.append(ATTR_SEPARATOR);
				attr.evaluate(builder, context);
			}
		}
	}

	/* (非 Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Gives the template form: every attribute, gtx ones included, with its raw value, and
		// each child through its own toString, with nothing evaluated.
		StringBuilder builder = new StringBuilder();
		builder.append(START_TAG_PREFIX);
		builder.append(_name);
		for (Attribute attr : _attrs){
			builder.append(ATTR_SEPARATOR);
			builder.append(attr.toString());
		}
		if (!_childNodes.isEmpty()){
			builder.append(TAG_POSTFIX);
			for (Node node : _childNodes){
				builder.append(node.toString());
			}
			builder.append(END_TAG_PREFIX);
			builder.append(_name);
			builder.append(TAG_POSTFIX);
		} else
		{
			builder.append(EMPTY_TAG_POSTFIX);
		}
		return builder.toString();
	}
}
