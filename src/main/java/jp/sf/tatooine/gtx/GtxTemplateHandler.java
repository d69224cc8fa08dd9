/*
 * Builds an in-memory tree of template nodes from the events a SAX parser reports. startDocument
 * creates the GtxTemplate and passes it the same list object that later events append top-level
 * nodes to. Elements, comments and processing instructions go into that list while the element
 * stack is empty; otherwise they become children of the element on top of the stack, which
 * startElement pushes and endElement pops. Character data is buffered and becomes a single text
 * node only when the next structural event arrives. Namespace declarations are queued and attached
 * to the next started element, and parser warnings and errors all stop the parse with a
 * RuntimeException.
 */
package jp.sf.tatooine.gtx;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import jp.sf.tatooine.gtx.node.Attribute;
import jp.sf.tatooine.gtx.node.CommentNode;
import jp.sf.tatooine.gtx.node.DTDNode;
import jp.sf.tatooine.gtx.node.ElementNode;
import jp.sf.tatooine.gtx.node.GtxAttributeType;
import jp.sf.tatooine.gtx.node.GtxFor;
import jp.sf.tatooine.gtx.node.GtxIf;
import jp.sf.tatooine.gtx.node.GtxIgnore;
import jp.sf.tatooine.gtx.node.GtxInnerText;
import jp.sf.tatooine.gtx.node.GtxNull;
import jp.sf.tatooine.gtx.node.GtxUnless;
import jp.sf.tatooine.gtx.node.Namespace;
import jp.sf.tatooine.gtx.node.Node;
import jp.sf.tatooine.gtx.node.ProcessingInstructionNode;
import jp.sf.tatooine.gtx.node.TextNode;

import org.apache.commons.lang.StringUtils;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.ext.DefaultHandler2;

/**
 * Gtxテンプレートを読み込むためのSAXハンドラです。
 */
public class GtxTemplateHandler extends DefaultHandler2 {

    // 空白のみtextノードを無視
    private boolean _ignoreSpace = false;

    // commentノードを無視
    private boolean _ignoreComment = false;

    // Gtxテンプレートの最上位ノードのリスト
    private List<Node> _topLevelList = new ArrayList<Node>();

    // Elementスタック
    private Stack<ElementNode> _elementStack = new Stack<ElementNode>();

    // Namespaceリスト
    private List<Namespace> _namespaceList = new ArrayList<Namespace>();

    /**
     * True only between startDTD and endDTD; comment() drops comments while it is set, so comments
     * inside the DTD never become nodes.
     */
    private boolean _inDTD = false;

    // gtxのプレフィクス
    private String _gtxPrefix;

    /**
     * Stays null until startDocument runs.
     */
    private GtxTemplate _gtxTemplate;

    // textノードになる前のテキスト
    private StringBuilder _text = new StringBuilder();

    /**
     * GtxTemplateを得ます。
     * 
     * @return GtxTemplate
     */
    public GtxTemplate getGtxTemplate() {
        // Returns null if called before the parser has reported startDocument.
        return _gtxTemplate;
    }

    /**
     * <code>comment</code>の無視設定をします。
     * 
     * @param ignoreComment <code>comment</code>の無視設定
     */
    public void setIgnoreComment(boolean ignoreComment) {
        _ignoreComment = ignoreComment;
    }

    /**
     * 空白のみテキストノードの無視設定をします。
     * 
     * @param ignoreSpace 空白のみテキストノードの無視設定
     */
    public void setIgnoreSpace(boolean ignoreSpace) {
        // The flag affects three places: text nodes are trimmed and dropped when blank, comments
        // are trimmed, and ignorable whitespace is discarded unread.
        _ignoreSpace = ignoreSpace;
    }

    public void comment(char[] ch, int start, int length) throws SAXException {
        // Flushing first keeps pending text ahead of this comment in document order; it happens
        // even when the comment itself is then skipped.
        _flushTextNode();
        if (_inDTD || _ignoreComment) {
            return;
        }

        String value = new String(ch, start, length);
        // Trimming can leave an empty comment, which is still added as a node.
        if (_ignoreSpace) {
            value = value.trim();
        }

        CommentNode commentNode = new CommentNode();
        if (_elementStack.isEmpty()) {
            _topLevelList.add(commentNode);
        } else {
            _elementStack.peek().appendChild(commentNode);
        }
        commentNode.setValue(value);
    }

    public void startDTD(String name, String publicId, String systemId)
            throws SAXException {
        // A DTD node always goes to the top level and does not flush buffered text.
        Node node = new DTDNode(name, publicId, systemId);
        _topLevelList.add(node);
        _inDTD = true;
    }

    public void endDTD() throws SAXException {
        _inDTD = false;
    }

    public void startDocument() throws SAXException {
        // The handler's lists are not reset here, so a second document parsed with the same
        // handler adds its nodes to the same top-level list.
        _gtxTemplate = new GtxTemplate();
        _gtxTemplate.setTopLevelList(_topLevelList);
    }

    public void processingInstruction(String target, String data)
            throws SAXException {
        _flushTextNode();
        // Null or padded data becomes an empty or trimmed string, so the node never holds null
        // data.
        Node node = new ProcessingInstructionNode(target, StringUtils
                .trimToEmpty(data));
        if (_elementStack.isEmpty()) {
            _topLevelList.add(node);
        } else {
            _elementStack.peek().appendChild(node);
        }
    }

    public void startPrefixMapping(String prefix, String uri)
            throws SAXException {
        // Every declaration is queued, the gtx one included, so it also ends up as a namespace
        // attribute on the next element.
        Namespace namespace = new Namespace(prefix, uri);
        _namespaceList.add(namespace);
        // Whatever prefix is bound to the gtx namespace URI is remembered and handed to each gtx
        // attribute built in startElement.
        if ("http://tatooine.sourceforge.jp/ns/gtx".equals(uri)) { //$NON-NLS-1$
            _gtxPrefix = prefix;
        }
    }

    public void endPrefixMapping(String prefix) throws SAXException {
        // Only unmapping the remembered gtx prefix clears it; unmapping any other prefix leaves it
        // in place.
        if ((_gtxPrefix != null) && (_gtxPrefix.equals(prefix))) {
            _gtxPrefix = null;
        }
    }

    public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException {
        _flushTextNode();
        ElementNode elementNode = new ElementNode(qName);
        if (_elementStack.isEmpty()) {
            _topLevelList.add(elementNode);
        } else {
            _elementStack.peek().appendChild(elementNode);
        }


        // Namespaceを設定
        for (Namespace namespace : _namespaceList) {
            // SAX reports a prefix mapping before the startElement of the element that declares
            // it, so the queued namespaces belong to this element; clearing afterwards keeps them
            // off later elements.
            elementNode.addAttribute(namespace);
        }
        _namespaceList.clear();

        // Attributeを設定
        String value = null;
        try {
            // Lookups use the namespace URI and local name, so they work whatever prefix the
            // template chose; this sequence fixes the order in which gtx attributes are added to
            // the element.
            value = attributes.getValue("http://tatooine.sourceforge.jp/ns/gtx", "ignore"); //$NON-NLS-1$ //$NON-NLS-2$
            if (value != null) {
                GtxIgnore attr = new GtxIgnore(_gtxPrefix, value);
                elementNode.addGtxAttribute(attr);
            }
            value = attributes.getValue("http://tatooine.sourceforge.jp/ns/gtx", "if"); //$NON-NLS-1$ //$NON-NLS-2$
            if (value != null) {
                GtxIf attr = new GtxIf(_gtxPrefix, value);
                elementNode.addGtxAttribute(attr);
            }
            value = attributes.getValue("http://tatooine.sourceforge.jp/ns/gtx", "unless"); //$NON-NLS-1$ //$NON-NLS-2$
            if (value != null) {
                GtxUnless attr = new GtxUnless(_gtxPrefix, value);
                elementNode.addGtxAttribute(attr);
            }
            value = attributes.getValue("http://tatooine.sourceforge.jp/ns/gtx", "for"); //$NON-NLS-1$ //$NON-NLS-2$
            if (value != null) {
                GtxFor attr = new GtxFor(_gtxPrefix, value);
                // index, inside and step are read only when for is present; otherwise they are
                // neither turned into gtx attributes nor kept, since the loop below skips every
                // gtx-namespace attribute.
                String index = attributes.getValue("http://tatooine.sourceforge.jp/ns/gtx", "index"); //$NON-NLS-1$ //$NON-NLS-2$
                if (index != null) {
                    attr.setIndex(index);
                }
                String inside = attributes.getValue("http://tatooine.sourceforge.jp/ns/gtx", "inside"); //$NON-NLS-1$ //$NON-NLS-2$
                if (inside != null) {
                    attr.setInside(inside);
                }
                String step = attributes.getValue("http://tatooine.sourceforge.jp/ns/gtx", "step"); //$NON-NLS-1$ //$NON-NLS-2$
                if (step != null) {
                    attr.setStep(step);
                }
                elementNode.addGtxAttribute(attr);
            }
            value = attributes.getValue("http://tatooine.sourceforge.jp/ns/gtx", "inner-text"); //$NON-NLS-1$ //$NON-NLS-2$
            if (value != null) {
                GtxInnerText attr = new GtxInnerText(_gtxPrefix, value);
                elementNode.addGtxAttribute(attr);
            }
            value = attributes.getValue("http://tatooine.sourceforge.jp/ns/gtx", "null"); //$NON-NLS-1$ //$NON-NLS-2$
            if (value != null) {
                GtxNull attr = new GtxNull(_gtxPrefix, value);
                elementNode.addGtxAttribute(attr);
            }
        } catch (Exception e) {
            // Any exception raised while building the gtx attributes is rethrown as a SAXException
            // carrying only its message, without the original exception as cause.
            throw new SAXException(e.getMessage());
        }

        for (int i = 0; i < attributes.getLength(); i++) {
            // Attributes outside the gtx namespace keep their qualified name and value and are
            // typed NA; gtx attributes with unrecognised local names are skipped here as well.
            if (!"http://tatooine.sourceforge.jp/ns/gtx".equals(attributes.getURI(i))) { //$NON-NLS-1$
                Attribute attribute = new Attribute(GtxAttributeType.NA,
                        attributes.getQName(i), attributes.getValue(i));

                elementNode.addAttribute(attribute);
            }
        }
        // Pushed only after the element has been attached and filled, so events that follow until
        // the matching endElement attach to it.
        _elementStack.push(elementNode);

    }

    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        // Flushing before the pop makes trailing text a child of the element being closed rather
        // than of its parent.
        _flushTextNode();
        _elementStack.pop();
    }

    public void ignorableWhitespace(char[] ch, int start, int length)
            throws SAXException {
        // With ignoreSpace set this whitespace is discarded outright; otherwise it joins the
        // buffer like ordinary characters.
        if (!_ignoreSpace) {
            _processTextNode(ch, start, length);
        }
    }

    public void characters(char[] ch, int start, int length)
            throws SAXException {
        _processTextNode(ch, start, length);
    }

    private void _processTextNode(char[] ch, int start, int length)
            throws SAXException {
        // Only buffers; a parser may deliver one run of text in several chunks, and the node is
        // built later in _flushTextNode.
        _text.append(ch, start, length);
    }

    // ひと続きのテキストを一つのtextノードにする(パーサはテキストを分割して渡すことがある)
    private void _flushTextNode() {
        if (_text.length() == 0) {
            return;
        }
        String text = _text.toString();
        // The buffer is emptied before the blank check so discarded whitespace cannot carry over
        // into the next text run.
        _text.setLength(0);
        // For example "  a b \n" becomes a node holding "a b", while "  \n " produces no node at
        // all.
        if (_ignoreSpace) {
            text = text.trim();
            if (text.length() == 0) {
                return;
            }
        }
        TextNode textNode = new TextNode();
        textNode.setParent(_elementStack.peek());
        textNode.setValue(text);
        _elementStack.peek().appendChild(textNode);
    }

    public void warning(SAXParseException e) {
        // Throwing here means even a parser warning aborts the parse instead of being reported and
        // skipped; the message holds the line number and the parser's text.
        String message = String.format("警告: %s %s行目\n%s",
                "",
                e.getLineNumber(), e.getMessage());
        throw new RuntimeException(message);
    }

    public void error(SAXParseException e) {
        String message = String.format("エラー: %s %s行目\n%s",
                "",
                e.getLineNumber(), e.getMessage());
        throw new RuntimeException(message);

    }

    public void fatalError(SAXParseException e) {
        String message = String.format("深刻なエラー: %s %s行目\n%s",
                "",
                e.getLineNumber(), e.getMessage());
        throw new RuntimeException(message);
    }
}
