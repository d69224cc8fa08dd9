/*
 * Helpers shared by the tests. They turn a template string into a UTF-8 stream, render it either
 * through a namespace-aware SAX parse into a GtxTemplateHandler or through GtxParserOld, strip the
 * XML declaration from printed output, and build contexts from name and value pairs.
 */
package jp.sf.tatooine.gtx;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * Renders a template string with either engine, as a caller of the library does.
 */
final class Render {

    /**
     * Reused in both templates and expected strings, since the engines write the declaration back
     * out.
     */
    static final String NS = "xmlns:gtx=\"http://tatooine.sourceforge.jp/ns/gtx\"";

    private Render() {
    }

    static InputStream stream(String xml) throws Exception {
        return new ByteArrayInputStream(xml.getBytes("UTF-8"));
    }

    static String sax(String xml, GtxContext context) throws Exception {
        return sax(xml, context, new GtxTemplateHandler());
    }

    static String sax(String xml, GtxContext context, GtxTemplateHandler handler) throws Exception {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        SAXParser parser = factory.newSAXParser();
        // Turns off loading of external DTDs, so a DOCTYPE naming a file such as page.dtd parses
        // without that file existing.
        parser.getXMLReader().setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        // Registers the handler as the lexical handler so it also receives comments and DOCTYPE
        // events, which plain content callbacks do not carry.
        parser.setProperty("http://xml.org/sax/properties/lexical-handler", handler);
        parser.parse(stream(xml), handler);
        StringBuilder builder = new StringBuilder();
        // The template is evaluated against the context only after the whole parse has finished.
        handler.getGtxTemplate().evaluate(builder, context);
        return builder.toString();
    }

    static String dom(String xml, GtxContext context) throws Exception {
        GtxParserOld parser = new GtxParserOld();
        parser.parse(stream(xml), context);
        return print(parser);
    }

    /** the printed document without its XML declaration */
    static String print(GtxParserOld parser) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        parser.print(out);
        // The pattern is anchored at the start, so only a leading XML declaration is removed.
        return out.toString("UTF-8").replaceFirst("^<\\?xml[^>]*\\?>", "");
    }

    /**
     * The arguments alternate between a name and a value, so context("n", 3) puts 3 under n. An
     * odd count fails at pairs[i + 1], and a name that is not a String fails its cast.
     */
    static GtxContext context(Object... pairs) {
        GtxContext context = new GtxContext();
        for (int i = 0; i < pairs.length; i += 2) {
            context.put((String) pairs[i], pairs[i + 1]);
        }
        return context;
    }
}
