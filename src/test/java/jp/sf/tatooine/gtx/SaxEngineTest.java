/*
 * Tests the SAX engine through Render.sax. It checks that DOCTYPE, processing instructions,
 * comments and namespaces are written back, that expressions in text, attributes and comments are
 * evaluated, and that the handler options drop comments or trim space. It also covers the gtx
 * attributes ignore, inner-text and null, conditions given as expressions, and the errors for bad
 * values or malformed XML.
 */
package jp.sf.tatooine.gtx;

import static jp.sf.tatooine.gtx.Render.NS;
import static jp.sf.tatooine.gtx.Render.context;
import static jp.sf.tatooine.gtx.Render.sax;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Collections;

import org.junit.Test;

public class SaxEngineTest {

    /**
     * Covers a DOCTYPE with both public and system ids, a processing instruction before the root,
     * a default namespace, and expressions in an attribute and inside a comment.
     */
    private static final String PAGE = "<!DOCTYPE page PUBLIC \"-//GTX//test\" \"page.dtd\">"
            + "<?style href=\"a.css\"?>"
            + "<page xmlns=\"urn:p\" " + NS + " lang=\"${lang}\"><!-- by ${name} --><?pi x?><p>Hi ${name}</p></page>";

    @Test
    public void rendersExpressionsAndKeepsMarkup() throws Exception {
        GtxContext context = context("name", "Bo", "lang", "en");
        // The comment text is evaluated as well, so "${name}" becomes "Bo" there too.
        assertEquals("<!DOCTYPE page PUBLIC \"-//GTX//test\" \"page.dtd\"><?style href=\"a.css\"?>"
                + "<page xmlns=\"urn:p\" " + NS + " lang=\"en\"><!-- by Bo --><?pi x?><p>Hi Bo</p></page>",
                sax(PAGE, context));

        GtxTemplateHandler handler = new GtxTemplateHandler();
        // With ignoreComment set, the comment is dropped entirely rather than rendered.
        handler.setIgnoreComment(true);
        assertEquals("<page " + NS + "><p>Hi Bo</p></page>",
                sax("<page " + NS + "><!-- by ${name} --><p>Hi ${name}</p></page>", context, handler));

        // A DOCTYPE with only a system id is written with SYSTEM, and one with neither id as the
        // bare name. An empty element comes out as "<a />".
        assertEquals("<!DOCTYPE a SYSTEM \"a.dtd\"><a />", sax("<!DOCTYPE a SYSTEM \"a.dtd\"><a/>", context));
        assertEquals("<!DOCTYPE a><a />", sax("<!DOCTYPE a><a/>", context));
    }

    @Test
    public void textHandedOverInPiecesIsOneText() throws Exception {
        GtxContext context = context("m", Collections.singletonMap("k", "v"), "n", 1);
        // The entity references split the text into several parser callbacks. The expected output
        // requires the pieces to be joined before the expression inside them is found.
        assertEquals("<r>v [1] x</r>", sax("<r>${m[&quot;k&quot;]} [${n}] x</r>", context));

        GtxTemplateHandler handler = new GtxTemplateHandler();
        // With ignoreSpace set, the surrounding spaces are trimmed. The expected text shows &amp;
        // written back as a bare &.
        handler.setIgnoreSpace(true);
        assertEquals("<r>a & 1</r>", sax("<r> a &amp; ${n} </r>", context, handler));
    }

    @Test
    public void ignoreInnerTextAndNull() throws Exception {
        GtxContext context = context("name", "Bo");
        // ignore=true keeps the element and its content even though if is false. The gtx
        // attributes are removed either way.
        assertEquals("<r " + NS + "><b>x</b></r>",
                sax("<r " + NS + "><b gtx:ignore=\"true\" gtx:if=\"false\">x</b></r>", context));
        // inner-text replaces the whole content, including the child element i, with the evaluated
        // value.
        assertEquals("<r " + NS + "><b>BO</b></r>",
                sax("<r " + NS + "><b gtx:inner-text=\"${name | uppercase}\">old<i>y</i></b></r>", context));
        // null evaluates its expression and writes nothing in its place. The value assigned to k
        // is still visible to the sibling text after the element.
        assertEquals("<r " + NS + "><b>x</b>5</r>",
                sax("<r " + NS + "><b gtx:null=\"${k = 5}\">x</b>${k}</r>", context));
    }

    @Test
    public void conditionsTakeExpressions() throws Exception {
        String template = "<r " + NS + "><b gtx:if=\"${n > 2}\">x</b><i gtx:unless=\"${n > 2}\">y</i></r>";
        assertEquals("<r " + NS + "><b>x</b></r>", sax(template, context("n", 3)));
        assertEquals("<r " + NS + "><i>y</i></r>", sax(template, context("n", 1)));
        // ignore and inside accept expressions as well as literal true or false.
        assertEquals("<r " + NS + "><b>x</b></r>",
                sax("<r " + NS + "><b gtx:ignore=\"${true}\" gtx:if=\"false\">x</b></r>", context()));
        assertEquals("<r " + NS + "><ul><li>0</li><li>1</li></ul></r>",
                sax("<r " + NS + "><ul gtx:for=\"2\" gtx:index=\"i\" gtx:inside=\"${true}\"><li>${i}</li></ul></r>",
                        context()));
        // A value that is neither true, false nor an expression fails. The message begins with the
        // attribute name and value, for example "if=maybe".
        for (String attr : new String[] { "if", "unless", "ignore" }) {
            try {
                sax("<r " + NS + "><b gtx:" + attr + "=\"maybe\">x</b></r>", context());
                fail(attr);
            } catch (GtxSyntaxException e) {
                assertTrue(e.getMessage().startsWith(attr + "=maybe"));
            }
        }
    }

    @Test
    public void malformedXmlNamesTheLine() throws Exception {
        // The mismatched closing tag is on the second line, and the exception message must name
        // that line ("2行目").
        try {
            sax("<r>\n<a></r>", context());
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("2行目"));
        }
    }
}
