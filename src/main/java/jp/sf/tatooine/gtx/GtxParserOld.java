package jp.sf.tatooine.gtx;

import com.sun.org.apache.xerces.internal.parsers.DOMParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import jp.sf.tatooine.base.utils.NameUtils;
import jp.sf.tatooine.gtx.filter.Abs;
import jp.sf.tatooine.gtx.filter.Append;
import jp.sf.tatooine.gtx.filter.Binary;
import jp.sf.tatooine.gtx.filter.Capitalize;
import jp.sf.tatooine.gtx.filter.Ceil;
import jp.sf.tatooine.gtx.filter.Center;
import jp.sf.tatooine.gtx.filter.Chomp;
import jp.sf.tatooine.gtx.filter.Chop;
import jp.sf.tatooine.gtx.filter.Classify;
import jp.sf.tatooine.gtx.filter.Default;
import jp.sf.tatooine.gtx.filter.Delete;
import jp.sf.tatooine.gtx.filter.Escape;
import jp.sf.tatooine.gtx.filter.Floor;
import jp.sf.tatooine.gtx.filter.Format;
import jp.sf.tatooine.gtx.filter.Hex;
import jp.sf.tatooine.gtx.filter.Left;
import jp.sf.tatooine.gtx.filter.Length;
import jp.sf.tatooine.gtx.filter.Lowercase;
import jp.sf.tatooine.gtx.filter.Lpad;
import jp.sf.tatooine.gtx.filter.Mid;
import jp.sf.tatooine.gtx.filter.Octal;
import jp.sf.tatooine.gtx.filter.RegexReplace;
import jp.sf.tatooine.gtx.filter.Replace;
import jp.sf.tatooine.gtx.filter.Right;
import jp.sf.tatooine.gtx.filter.Round;
import jp.sf.tatooine.gtx.filter.Rpad;
import jp.sf.tatooine.gtx.filter.Substring;
import jp.sf.tatooine.gtx.filter.Swapcase;
import jp.sf.tatooine.gtx.filter.Trim;
import jp.sf.tatooine.gtx.filter.Truncate;
import jp.sf.tatooine.gtx.filter.Uncapitalize;
import jp.sf.tatooine.gtx.filter.Underscore;
import jp.sf.tatooine.gtx.filter.Uppercase;

import org.apache.commons.jexl.Expression;
import org.apache.commons.jexl.ExpressionFactory;
import org.apache.commons.jexl.JexlContext;
import org.apache.commons.jexl.JexlHelper;
import org.apache.commons.lang.StringUtils;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * GTX Template Parser.
 *
 */
public class GtxParserOld {

	/** matcher for EL */
	private static final Pattern PTN_EL = Pattern.compile("\\$\\{(.*?)\\}");
	
	/** Regexp Pattern for Identifier. */
	private static final String REGEXP_IDENTIFIER = "[a-zA-Z_$][a-zA-Z0-9_\\-#$]*";
	
	/** Separator of filter: a single "|", as "||" is the or operator. */
	private static final String FILTER_SEPARATOR = "(?<!\\|)\\|(?!\\|)";

	/** Regexp Pattern for filter function. */
	private static final String REGEXP_FUNC = String.format("(%s)\\s*(\\((.*)\\))?", REGEXP_IDENTIFIER);
	
	/** Regexp Pattern for filter function. */
	private static final Pattern PTN_FUNC = Pattern.compile(REGEXP_FUNC);
	
	/** Position to identifier on matcher. */
	private static final int POS_IDENTIFIER = 1;
	
	/** Position to parameter list on matcher. */
	private static final int POS_PARAM_LIST = 3;
	
	/** Current context. */
	private GtxContext _context = new GtxContext();
	
	/** Function map. */
	private HashMap<String, Filter> _filterMap = new HashMap<String, Filter>();
	
	/** XML document object A.K.A. template. */
	private Document _templateXml = null;
	
	/** comment output flag */
	private boolean _outputComment = false;

	/**
	 * Constructor.
	 */
	public GtxParserOld() {
		// Filters are registered per instance, so addFilter on one parser does not affect another
		// parser.
		initFilterMap();
	}

	/**
	 * Initialize the function map.
	 */
	private void initFilterMap() {
		addFilter(new Abs());
		addFilter(new Append());
		addFilter(new Binary());
		addFilter(new Capitalize());
		addFilter(new Ceil());
		addFilter(new Center());
		addFilter(new Chomp());
		addFilter(new Chop());
		addFilter(new Classify());
		addFilter(new Default());
		addFilter(new Delete());
		addFilter(new Escape());
		addFilter(new Floor());
		addFilter(new Format());
		addFilter(new Hex());
		addFilter(new Left());
		addFilter(new Length());
		addFilter(new Lowercase());
		addFilter(new Lpad());
		addFilter(new Mid());
		addFilter(new Octal());
		addFilter(new RegexReplace());
		addFilter(new Replace());
		addFilter(new Right());
		addFilter(new Round());
		addFilter(new Rpad());
		addFilter(new Substring());
		addFilter(new Swapcase());
		addFilter(new Trim());
		addFilter(new Truncate());
		addFilter(new Uncapitalize());
		addFilter(new Underscore());
		addFilter(new Uppercase());
	}

	/**
	 * Add filter.
	 * 
	 * @param filter a filter.
	 */
	public final void addFilter(final Filter filter) {
		// The key is NameUtils.underscore of the simple class name, which is the name written
		// after '|' in templates. A filter whose key already exists replaces the earlier one,
		// built-ins included.
		_filterMap.put(NameUtils.underscore(filter.getClass().getSimpleName()), filter);
	}

	/**
	 * set the root context used as parent of the context given to parse.
	 * @param context context(root context).
	 */
	public final void setContext(final GtxContext context) {
		// The root context becomes the parent of each context passed to parse. With null, parse
		// uses the given context alone.
		_context = context;
	}

	/**
	 * get the root context used as parent of the context given to parse.
	 * @return context(root context).
	 */
	public final GtxContext getContext() {
		return _context;
	}
	
	/**
	 * parse template.
	 * @param stream template stream.
	 * @throws IOException couldn't read the stream.
	 * @throws SAXException couldn't parse the stream.
	 * @throws GtxSyntaxException syntax error in stream.
	 */
	public final void parse(final InputStream stream) throws IOException, SAXException, GtxSyntaxException {
		// Uses a fresh context, so only the root context supplies values.
		parse(stream, new GtxContext());
	}
	
	public boolean isOutputComment() {
		return _outputComment;
	}

	public void setOutputComment(boolean outputComment) {
		_outputComment = outputComment;
	}

	/**
	 * parse template.
	 * @param stream template stream.
	 * @param context context that has values.
	 * @throws IOException couldn't read the stream.
	 * @throws SAXException couldn't parse the stream.
	 * @throws GtxSyntaxException syntax error in stream.
	 */
	public final void parse(final InputStream stream, final GtxContext context) throws IOException,
			SAXException, GtxSyntaxException {
		// External general and parameter entities and an external DTD are not loaded while parsing
		// the template.
		DOMParser parser = new DOMParser();
		parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
		parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		parser.parse(new InputSource(stream));
		// The parsed document is kept and edited in place. print writes this document, so it
		// reflects the last parse.
		_templateXml = parser.getDocument();

		Node rootNode = _templateXml.getDocumentElement();
		
		// This sets the parent of the caller's context object.
		if (_context != null) context.setParent(_context);
		parseNode(context, rootNode);
	}
	
	public void print(OutputStream out) {
	    try {
	        TransformerFactory transFactory = TransformerFactory.newInstance();
	        Transformer transformer = transFactory.newTransformer();
	        StreamResult sr = new StreamResult(out);
	        DOMSource source = new DOMSource(_templateXml); 
	        transformer.transform(source, sr);
	    } catch (TransformerException e) {
	        // Transformer failures are rethrown as the unchecked GtxException.
	        throw new GtxException(e);
	    }
	}
	
	/**
	 * parse node-object node of DOM is a text or element.
	 * @param context current context.
	 * @param currentNode current node.
	 * @throws GtxSyntaxException syntax error in currentNode.
	 */
	private void parseNode(final GtxContext context, final Node currentNode)
			throws GtxSyntaxException {
		// Only text nodes get EL substitution. CDATA sections and other node types stay as they
		// are.
		if (currentNode.getNodeType() == Node.TEXT_NODE) {
			String value = currentNode.getNodeValue();

			value = evaluateEL(context, value);

			currentNode.setNodeValue(value);
		}
		else if (currentNode.getNodeType() == Node.PROCESSING_INSTRUCTION_NODE) {
			// kept as it is in the document: print writes it
		} 
		else if (currentNode.getNodeType() == Node.ELEMENT_NODE) {
			parseElementNode(context, currentNode);
		} 
		else if (currentNode.getNodeType() == Node.COMMENT_NODE) {
			// Comments are removed unless comment output is switched on. Either way they are never
			// evaluated.
			if (!_outputComment) {
				Node parent = currentNode.getParentNode();
				parent.removeChild(currentNode);
			}
		}
	}

	/**
	 * parse ElementNode(tag).
	 * @param context current context.
	 * @param currentNode current node.
	 * @throws GtxSyntaxException syntax error in currentNode.
	 */
	@SuppressWarnings("unchecked")
    private void parseElementNode(final GtxContext context, final Node currentNode)
			throws GtxSyntaxException {
		// Values set by EL in this element, the loop index included, go into this child context.
		// The element's attributes and its descendants share it.
		GtxContext nsContext = new GtxContext();
		nsContext.setParent(context);
		

		NamedNodeMap attrs = currentNode.getAttributes();

		// gtx attributes are handled in a fixed order: ignore, if, unless, inner-text, null, for.
		// Each one is removed once handled, so it does not reach the output.
		Node attr = null;
		
		// leaving this block skips the remaining attribute processing; children are still parsed
		attributes: {
        // parse tag attribute
        attr = attrs.getNamedItemNS("http://tatooine.sourceforge.jp/ns/gtx", "ignore");
        if (attr != null) {
            // replace ${} to value of context
            attr.setNodeValue(evaluateEL(nsContext, attr.getNodeValue()));
            // evaluate IGNORE
            if (Boolean.valueOf(attr.getNodeValue())) {
                // Ignored remove all gtx attributes.
                removeAllGtxAttr(attrs);
                // Skips if, unless, for and the plain attribute substitution. The children are
                // still parsed and editTag still runs.
                break attributes;
            }
            attrs.removeNamedItemNS("http://tatooine.sourceforge.jp/ns/gtx", "ignore");
        }
		// if
		attr = attrs.getNamedItemNS("http://tatooine.sourceforge.jp/ns/gtx", "if");
		// Boolean.valueOf is true only for "true" in any case. Any other value, empty included,
		// removes the element.
		if (attr != null) {
			// replace ${} to value of context
			attr.setNodeValue(evaluateEL(nsContext, attr.getNodeValue()));
			// evaluate IF
			if (!Boolean.valueOf(attr.getNodeValue())) {
				Node parentNode = currentNode.getParentNode();
				parentNode.removeChild(currentNode);
				// A removed element is not walked further: its children are not parsed and editTag
				// is not applied.
				return;
			}
			attrs.removeNamedItemNS("http://tatooine.sourceforge.jp/ns/gtx", "if");
		}
		// unless
		attr = attrs.getNamedItemNS("http://tatooine.sourceforge.jp/ns/gtx", "unless");
		// unless removes the element only when its value is "true" in any case.
		if (attr != null) {
			// replace ${} to value of context
			attr.setNodeValue(evaluateEL(nsContext, attr.getNodeValue()));
			// evaluate UNLESS
			if (Boolean.valueOf(attr.getNodeValue())) {
				Node parentNode = currentNode.getParentNode();
				parentNode.removeChild(currentNode);
				return;
			}
			attrs.removeNamedItemNS("http://tatooine.sourceforge.jp/ns/gtx", "unless");
		}
		// inner-text
		attr = attrs.getNamedItemNS("http://tatooine.sourceforge.jp/ns/gtx", "inner-text");
        if (attr != null) {
            // replace ${} to value of context
            attr.setNodeValue(evaluateEL(nsContext, attr.getNodeValue()));
            // replace all children with the text
            String innerText = attr.getNodeValue();
            
            if (innerText != null) {
                NodeList list = currentNode.getChildNodes();
                int removeCnt = list.getLength();
                for (int i = 0; i < removeCnt; i++) {
                    // Always removes item(0) because the NodeList is live and shrinks with each
                    // removal.
                    currentNode.removeChild(list.item(0));
                }
                // The child loop below walks the new text node too, so its text goes through
                // evaluateEL once more.
                currentNode.appendChild(_templateXml.createTextNode(innerText));
            }
            attrs.removeNamedItemNS("http://tatooine.sourceforge.jp/ns/gtx", "inner-text");
        }
		// null
        attr = attrs.getNamedItemNS("http://tatooine.sourceforge.jp/ns/gtx", "null");
        // The result is discarded. The attribute is kept for what evaluation puts into nsContext,
        // such as variables the expression assigns when its value is not null.
        if (attr != null) {
            // replace ${} to value of context
            attr.setNodeValue(evaluateEL(nsContext, attr.getNodeValue()));
            attrs.removeNamedItemNS("http://tatooine.sourceforge.jp/ns/gtx", "null");
        }
		// for
		attr = attrs.getNamedItemNS("http://tatooine.sourceforge.jp/ns/gtx", "for");
		if (attr != null) {
		    boolean inside = false;
		    // index, inside and step are evaluated before the for value. After trimming, index
		    // must match REGEXP_IDENTIFIER, else GtxSyntaxException is thrown.
		    Node indexNode = attrs.getNamedItemNS("http://tatooine.sourceforge.jp/ns/gtx", "index");
		    String index = null;
		    if (indexNode != null) {
		        indexNode.setNodeValue(evaluateEL(nsContext, indexNode.getNodeValue()));
		        index = indexNode.getNodeValue();
		        if (index != null) {
		            index = index.trim();
		            if (!index.matches(REGEXP_IDENTIFIER)) {
		                throw new GtxSyntaxException(index);
		            }
		        }
		        attrs.removeNamedItemNS("http://tatooine.sourceforge.jp/ns/gtx", "index");
		    }
			Node insideNode = attrs.getNamedItemNS("http://tatooine.sourceforge.jp/ns/gtx", "inside");
			if (insideNode != null) {
			    attrs.removeNamedItemNS("http://tatooine.sourceforge.jp/ns/gtx", "inside");
			    insideNode.setNodeValue(evaluateEL(nsContext, insideNode.getNodeValue()));
			    inside = Boolean.valueOf(insideNode.getNodeValue());
			}

			// replace ${} to value of context
			attr.setNodeValue(evaluateEL(nsContext, attr.getNodeValue()));
			// parse looprange
			LoopRange range = LoopRange.parse(attr.getNodeValue());
			Node stepNode = attrs.getNamedItemNS("http://tatooine.sourceforge.jp/ns/gtx", "step");
			if (stepNode != null) {
				attrs.removeNamedItemNS("http://tatooine.sourceforge.jp/ns/gtx", "step");
				stepNode.setNodeValue(evaluateEL(nsContext, stepNode.getNodeValue()));
				// A non-integer step throws NumberFormatException, which is not wrapped in
				// GtxSyntaxException.
				range.setStep(Integer.parseInt(stepNode.getNodeValue()));
			}
			
			// next element position.
			Node refNode = currentNode.getNextSibling();
			
			// refNode was taken before the element is removed, so copies go where the original
			// stood. All loop attributes are removed before cloning, so the copies do not loop
			// again.
			Node parentNode = currentNode.getParentNode();
			attrs.removeNamedItemNS("http://tatooine.sourceforge.jp/ns/gtx", "for");
			if (inside) {
			    // With inside, the element stays once and only its children repeat. The children
			    // are cloned as the template first, then cleared.
			    Node templateNode = currentNode.cloneNode(true);
                
                NodeList childNodes = currentNode.getChildNodes();
                int removeCnt = childNodes.getLength();
                for (int i = 0; i < removeCnt; i++) {
                    currentNode.removeChild(childNodes.item(0));
                }
                NodeList newChildNodes = templateNode.getChildNodes();
                
    			// end is exclusive. An empty range leaves the element with no children.
    			for (int i = range.getBegin(); i < range.getEnd(); i = range.getNext(i)) {
    			    if (index != null) {
    			        // All iterations share nsContext. After the loop it holds the last index,
    			        // and that is the value the element's own attributes see below.
    			        nsContext.put(index, i);
    			    }

    			    for (int j = 0; j < newChildNodes.getLength(); j++) {
    			        Node newChildNode = newChildNodes.item(j).cloneNode(true);
                        currentNode.appendChild(newChildNode);
                        parseNode(nsContext, newChildNode);
    			    }

    			}
			} else {
			    Node templateNode = currentNode.cloneNode(true);
                // With an empty range no copy is inserted, so the element is gone from the output.
                parentNode.removeChild(currentNode);
                
    			for (int i = range.getBegin(); i < range.getEnd(); i = range.getNext(i)) {
    			    if (index != null) {
    			        nsContext.put(index, i);
    			    }
    			    // with no next sibling the copies are appended at the end
    			    Node spacer = (refNode != null) ? refNode.getPreviousSibling() : parentNode.getLastChild();
                    Node newNode = templateNode.cloneNode(true);
                    parentNode.insertBefore(newNode, refNode);
    			    if (spacer != null 
    			            && spacer.getNodeType() == Node.TEXT_NODE
    			            && spacer.getNodeValue().trim().length() == 0) {
    			        // Whitespace-only text before the insertion point is repeated after each
    			        // copy, so the copies keep the indentation.
    			        parentNode.insertBefore(spacer.cloneNode(false), refNode);
    			    }
                    // Each copy is parsed right after insertion, with the index of its own
                    // iteration.
                    parseNode(nsContext, newNode);
    			}
			}

			// replace ${} to value of context
			for (int i = 0; i < attrs.getLength(); i++) {
				String value = attrs.item(i).getNodeValue();
			    attrs.item(i).setNodeValue(evaluateEL(nsContext, value));
			}
			// The copies were already parsed above, so the child walk and editTag below are
			// skipped for the loop element.
			return;
		}

		// replace ${} to value of context
		for (int i = 0; i < attrs.getLength(); i++) {
			String value = attrs.item(i).getNodeValue();
			attrs.item(i).setNodeValue(evaluateEL(nsContext, value));
		}
		}

		// walk by sibling: parseNode may remove the child or insert parsed copies before the next one
		for (Node child = currentNode.getFirstChild(), next; child != null; child = next) {
			next = child.getNextSibling();
			parseNode(nsContext, child);
		}

		// Runs after the children are parsed. Attributes it sets are not EL-evaluated.
		editTag(nsContext, currentNode);
	}
	
	/**
	 * evaluate EL-notation.
	 * @param context context.
	 * @param text notation.
	 * @return value of EL-notation.
	 * @throws GtxSyntaxException syntax error in text.
	 */
	protected String evaluateEL(final GtxContext context, final String text) throws GtxSyntaxException {
		StringBuffer buf = new StringBuffer();
		try {
			// The match is non-greedy, so the first '}' ends an expression. An expression cannot
			// contain '}'.
			Matcher m = PTN_EL.matcher(text);
			while (m.find()) {
				String el = m.group(1);
				// Splits on a single '|' only: "a || b | trim" gives the expression "a || b " and
				// the filter " trim".
				String[] array = el.split(FILTER_SEPARATOR);
				String result = null;
				if (array.length != 0) {
					// evaluate expression
					Expression e = ExpressionFactory.createExpression(array[0].trim());
					// A new JEXL context is made for each match and filled from the flattened
					// context, so variables set by an earlier ${} in the same text are visible to
					// later ones.
					JexlContext jexlContext = JexlHelper.createContext();
					jexlContext.setVars(context.flatten());
					Object o = e.evaluate(jexlContext);
					// a null value is "" to the filters too, so that default(...) applies
					result = (o != null) ? o.toString() : "";
					for (int i = 1; i < array.length; i++) {
						String filter = array[i].trim();
						if (StringUtils.isEmpty(filter)) {
							// An empty segment, as in "x | | trim", is a syntax error.
							throw new GtxSyntaxException(text);
						}
						result = evaluateFilter(result, filter);
					}
					// Every JEXL variable, assignments included, is written back into context, but
					// only when the expression's value is not null.
					if (o != null) {
						Map map = jexlContext.getVars();
						for (Object entry : map.entrySet()) {
							Map.Entry tmp = (Map.Entry) entry;
							context.put((String) tmp.getKey(), tmp.getValue());
						}
					}
				}
				// quoteReplacement keeps '$' and '\' in the result literal.
				m.appendReplacement(buf, Matcher.quoteReplacement(result));
			}
			m.appendTail(buf);
		} catch (Exception e) {
			// Any failure is wrapped once more as the cause, a GtxSyntaxException from a filter
			// included.
			throw new GtxSyntaxException(e);
		}
		return buf.toString();
	}

	/**
	 * evaluate Filter.
	 * @param value input value.
	 * @param filter filter.
	 * @return value of filtered.
	 * @throws GtxSyntaxException syntax error in filter.
	 */
	protected String evaluateFilter(final String value, final String filter) throws GtxSyntaxException {
		try {
			// Accepts "name" or "name(args)". For example, "f(5, 0)" gives id "f" and params ["5",
			// "0"].
			Matcher m = PTN_FUNC.matcher(filter);
			if (!m.matches()) {
				throw new GtxSyntaxException(filter);
			}
			final String id = m.group(POS_IDENTIFIER);
			String[] params = new String[0];
			if (m.group(POS_PARAM_LIST) != null) {
				// Arguments are split on every comma with no quoting, so an argument cannot
				// contain a comma. "f()" passes one empty argument and "f" passes none.
				params = m.group(POS_PARAM_LIST).split(",");
				for (int i = 0; i < params.length; i++) {
					params[i] = params[i].trim();
				}
			}
			if (!_filterMap.containsKey(id)) {
				throw new GtxSyntaxException("Unknown Filter name. : " + id);
			}
			
			Filter filterObj = _filterMap.get(id);
			return filterObj.invoke(value, params);
		} catch (Exception e) {
			throw new GtxSyntaxException(e);
		}
	}

	/**
	 * Removes only the names listed in GtxConsts.ATTR_NAMES.
	 */
	private void removeAllGtxAttr(NamedNodeMap attrs) {
	    for (String name : GtxConsts.ATTR_NAMES) {
	        if (attrs.getNamedItemNS("http://tatooine.sourceforge.jp/ns/gtx", name) != null) {
	            attrs.removeNamedItemNS("http://tatooine.sourceforge.jp/ns/gtx", name);
	        }
	    }
	}
	
	/**
     * edit tag with id.
     * 
     * @param context context.
     * @param currentNode current node.
     */
    private void editTag(final GtxContext context, final Node currentNode) {
        String nodeName = currentNode.getNodeName();
        // id is matched without a namespace. A registered tag with a tag name must match the
        // element name ignoring case, else IllegalArgumentException is thrown.
        Node id = currentNode.getAttributes().getNamedItem("id");
        Tag tag;
        if (id != null && (tag = context.getTag(id.getNodeValue())) != null) {
            String tagName = tag.getTagName();
            if (tagName != null && !nodeName.equalsIgnoreCase(tagName)) {
                throw new IllegalArgumentException(String.format("id(%s)の整合性が取れていません：%s: %s", id
                                .getNodeValue(), nodeName, tagName));
            }

            Map<String, String> attrMap = tag.getRawMap();
            for (Map.Entry<String, String> entry : attrMap.entrySet()) {
                // setNamedItem replaces an attribute of the same name, so the tag's values win
                // over the template's.
                Node node = currentNode.getOwnerDocument().createAttribute(entry.getKey());
                node.setNodeValue(entry.getValue());
                currentNode.getAttributes().setNamedItem(node);
            }
        }
    }
}
