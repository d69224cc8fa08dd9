/*
 * Drives GtxParserOld directly. It sets a root context before parsing, registers a caller filter,
 * turns comment output on, and checks that later siblings are still evaluated after a node is
 * removed or repeated.
 */
package jp.sf.tatooine.gtx;

import static jp.sf.tatooine.gtx.Render.NS;
import static jp.sf.tatooine.gtx.Render.context;
import static jp.sf.tatooine.gtx.Render.dom;
import static jp.sf.tatooine.gtx.Render.print;
import static jp.sf.tatooine.gtx.Render.stream;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class DomEngineTest {

    /** a caller's own filter, registered as "shout_loud" */
    public static class ShoutLoud implements Filter {
        /**
         * Params are ignored. The value is upper-cased and "!" is appended, so "gtx" becomes
         * "GTX!".
         */
        public String invoke(String value, String[] params) {
            return value.toUpperCase() + "!";
        }
    }

    @Test
    public void rendersWithRootContextAndOwnFilter() throws Exception {
        GtxParserOld parser = new GtxParserOld();
        parser.setContext(context("site", "gtx"));
        parser.addFilter(new ShoutLoud());
        // Comments are left out of the printed output here, and the site attribute is evaluated as
        // well as the text.
        parser.parse(stream("<page " + NS + " site=\"${site}\"><!-- c --><p>${site | shout_loud}</p></page>"));
        assertEquals("<page " + NS + " site=\"gtx\"><p>GTX!</p></page>", print(parser));

        parser.setOutputComment(true);
        // The context passed here is empty, yet site still renders as gtx, so the context given to
        // setContext must stay in effect for this parse. Because setOutputComment(true) was
        // called, the comment now appears in the output.
        parser.parse(stream("<page><!-- c --><p>${site}</p></page>"), new GtxContext());
        assertEquals("<page><!-- c --><p>gtx</p></page>", print(parser));
    }

    @Test
    public void everyChildIsParsedAfterARemovedNode() throws Exception {
        // The first li is removed. The next li, the comment and the title attribute after it must
        // still be evaluated.
        String out = dom("<ul " + NS + "><li gtx:if=\"false\">a</li><li>${name}</li><!-- note -->"
                + "<li title=\"${name}\">b</li></ul>", context("name", "Bo"));
        assertEquals("<ul " + NS + "><li>Bo</li><li title=\"Bo\">b</li></ul>", out);

        // The two copies made by for come first, and the sibling after them is evaluated. No "${"
        // may remain.
        out = dom("<ul " + NS + "><li gtx:for=\"2\">x</li><li>${name}</li></ul>", context("name", "Bo"));
        assertEquals("<ul " + NS + "><li>x</li><li>x</li><li>Bo</li></ul>", out);
        assertFalse(out.contains("${"));
    }
}
