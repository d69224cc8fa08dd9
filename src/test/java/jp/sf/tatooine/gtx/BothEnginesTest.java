/*
 * Runs the same gtx templates through the SAX handler path and the GtxParserOld path via Render,
 * and requires both to give the same output for conditions, loops and Tag attributes. Each body is
 * wrapped in an r element that declares the gtx namespace, so the gtx attributes are recognised.
 * Error cases must throw the same exception type from both engines.
 */
package jp.sf.tatooine.gtx;

import static jp.sf.tatooine.gtx.Render.NS;
import static jp.sf.tatooine.gtx.Render.context;
import static jp.sf.tatooine.gtx.Render.dom;
import static jp.sf.tatooine.gtx.Render.sax;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * The same templates through the SAX engine and GtxParserOld.
 */
public class BothEnginesTest {

    /**
     * The body is the assertion message, so a failure names the template. The expected text keeps
     * the namespace declaration on r because both engines write it back out.
     */
    private static void assertBoth(String expected, String body, GtxContext context) throws Exception {
        String template = "<r " + NS + ">" + body + "</r>";
        assertEquals(body, "<r " + NS + ">" + expected + "</r>", sax(template, context));
        assertEquals(body, "<r " + NS + ">" + expected + "</r>", dom(template, context));
    }

    @Test
    public void conditions() throws Exception {
        // With n=3, b stays, i is dropped and u stays because if is true and unless is false,
        // giving "<b>x</b><u>z</u>". With n=1, b is dropped and i stays.
        String body = "<b gtx:if=\"${n > 2}\">x</b><i gtx:unless=\"${n > 2}\">y</i>"
                + "<u gtx:if=\"true\" gtx:unless=\"false\">z</u>";
        assertBoth("<b>x</b><u>z</u>", body, context("n", 3));
        assertBoth("<i>y</i><u>z</u>", body, context("n", 1));
        // what a removed element holds is not evaluated
        assertBoth("z", "<b gtx:if=\"false\">${n | no_such}</b><i gtx:unless=\"true\">${n | no_such}</i>z", context("n", 1));
    }

    @Test
    public void loops() throws Exception {
        GtxContext context = context();
        // "3" counts from 0 and gives 0,1,2. "1..3" includes its end. "1...3" excludes it. "2,3"
        // starts at 2 and runs three times, giving 2,3,4.
        assertBoth("<li>0</li><li>1</li><li>2</li>", "<li gtx:for=\"3\" gtx:index=\"i\">${i}</li>", context);
        assertBoth("<li>1</li><li>2</li><li>3</li>", "<li gtx:for=\"1..3\" gtx:index=\"i\">${i}</li>", context);
        assertBoth("<li>1</li><li>2</li>", "<li gtx:for=\"1...3\" gtx:index=\"i\">${i}</li>", context);
        assertBoth("<li>2</li><li>3</li><li>4</li>", "<li gtx:for=\"2,3\" gtx:index=\"i\">${i}</li>", context);
        assertBoth("<li>0</li><li>2</li><li>4</li>",
                "<li gtx:for=\"0..4\" gtx:step=\"2\" gtx:index=\"i\">${i}</li>", context);
        // With inside=true, the children repeat inside a single ul rather than the ul repeating.
        assertBoth("<ul><li>0</li><li>1</li></ul>",
                "<ul gtx:for=\"2\" gtx:inside=\"true\" gtx:index=\"i\"><li>${i}</li></ul>", context);
        assertBoth("<li>once</li>", "<li>once</li>", context);
        // "1-3" matches none of the range forms, so each engine must throw
        // LoopRangeSyntaxException.
        String badRange = "<r " + NS + "><li gtx:for=\"1-3\">x</li></r>";
        try {
            sax(badRange, context);
            fail();
        } catch (LoopRangeSyntaxException e) {
            // expected
        }
        try {
            dom(badRange, context);
            fail();
        } catch (LoopRangeSyntaxException e) {
            // expected
        }
    }

    @Test
    public void tagAddsAttributesToItsElement() throws Exception {
        // An element whose id names a Tag in the context gets that Tag's attributes. The two
        // engines differ in attribute order (SAX appends class after id, DOM puts it first), so
        // each is asserted on its own.
        Tag tag = new Tag("p");
        tag.setAttribute("class", "c");
        GtxContext context = context("t", tag);
        String template = "<r><p id=\"t\">x</p></r>";
        assertEquals("<r><p id=\"t\" class=\"c\">x</p></r>", sax(template, context));
        assertEquals("<r><p class=\"c\" id=\"t\">x</p></r>", dom(template, context));
        // The id is evaluated per copy, so only the copy with id t1 finds a Tag. The copy with id
        // t0 has no match and is left as written.
        String loop = "<r " + NS + "><p gtx:for=\"2\" gtx:index=\"i\" id=\"t${i}\">x</p></r>";
        context.put("t1", tag);
        assertEquals("<r " + NS + "><p id=\"t0\">x</p><p id=\"t1\" class=\"c\">x</p></r>", sax(loop, context));
        assertEquals("<r " + NS + "><p id=\"t0\">x</p><p class=\"c\" id=\"t1\">x</p></r>", dom(loop, context));

        // The p element now refers to a Tag named div, and both engines must reject this with
        // IllegalArgumentException.
        context.put("t", new Tag("div"));
        try {
            sax(template, context);
            fail();
        } catch (IllegalArgumentException e) {
            // expected
        }
        try {
            dom(template, context);
            fail();
        } catch (IllegalArgumentException e) {
            // expected
        }
    }
}
