/*
 * Renders one template file with two engines and prints both results. The first argument is the
 * template path, and each later argument becomes a variable in a single GtxContext that both
 * engines share. The SAX path builds a template through GtxTemplateHandler and evaluates it into a
 * StringBuilder. The DOM path parses with GtxParserOld and prints its own output.
 */
import java.io.FileInputStream;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import jp.sf.tatooine.gtx.GtxContext;
import jp.sf.tatooine.gtx.GtxParserOld;
import jp.sf.tatooine.gtx.GtxTemplateHandler;

/**
 * テンプレートファイルと name=value の組を受け取り、二つのエンジンで描画して表示します。
 */
public class GtxExample {

    public static void main(String[] args) throws Exception {
        GtxContext context = new GtxContext();
        for (int i = 1; i < args.length; i++) {
            // The limit of 2 splits only at the first '=', so "a=b=c" gives the name "a" and the
            // value "b=c".
            String[] pair = args[i].split("=", 2);
            context.put(pair[0], pair[1]);
        }

        // SAXエンジン
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        SAXParser parser = factory.newSAXParser();
        // Turns off loading of the external DTD that a DOCTYPE refers to, so parsing does not
        // fetch that file.
        parser.getXMLReader().setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        GtxTemplateHandler handler = new GtxTemplateHandler();
        // Registering the handler as the lexical handler also sends it lexical events such as
        // comments and the DOCTYPE.
        parser.setProperty("http://xml.org/sax/properties/lexical-handler", handler);
        try (InputStream in = new FileInputStream(args[0])) {
            parser.parse(in, handler);
        }
        StringBuilder builder = new StringBuilder();
        handler.getGtxTemplate().evaluate(builder, context);
        System.out.println("SAX: " + builder);

        // DOMエンジン
        GtxParserOld old = new GtxParserOld();
        // The file is opened again because the first stream was read to its end and closed.
        try (InputStream in = new FileInputStream(args[0])) {
            old.parse(in, context);
        }
        System.out.print("DOM: ");
        old.print(System.out);
        System.out.println();
    }
}
