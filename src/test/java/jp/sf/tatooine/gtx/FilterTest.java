/*
 * A table-driven check that each filter name gives the same string through ELUtils.evaluateEL and
 * through GtxParserOld.evaluateEL. Malformed filter uses must throw GtxSyntaxException in both.
 * Each evaluation gets a fresh context from newContext, so no expression can leave variables
 * behind for the next.
 */
package jp.sf.tatooine.gtx;

import static jp.sf.tatooine.gtx.Render.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * Every filter, by its registered name, through ELUtils (the SAX engine) and GtxParserOld.
 */
public class FilterTest {

    /**
     * Each row holds an expression and its expected string. Quoted text is a literal, and bare
     * names are read from the context. Params are separated by commas, and filters chain from left
     * to right: uppercase then left(5) gives "HELLO". ceil(1) of 1.21 gives 1.3 and floor(1) of
     * 1.29 gives 1.2. truncate(8, ...) keeps 5 characters plus the 3-character suffix, 8 in all.
     * default covers both an empty value and a missing name.
     */
    private static final String[][] ROWS = {
        { "${-3 | abs}", "3" },
        { "${s | append(!, ?)}", "hello world!?" },
        { "${5 | binary}", "101" },
        { "${s | capitalize}", "Hello world" },
        { "${'1.21' | ceil(1)}", "1.3" },
        { "${'ab' | center(4, *)}", "*ab*" },
        { "${nl | chomp}", "a" },
        { "${s | chop}", "hello worl" },
        { "${'foo_bar_baz' | classify}", "FooBarBaz" },
        { "${'' | default(none)}", "none" },
        { "${missing | default(none)}", "none" },
        { "${s | delete(o)}", "hell wrld" },
        { "${'<a&b>' | escape}", "&lt;a&amp;b&gt;" },
        { "${'1.29' | floor(1)}", "1.2" },
        { "${'0312345678' | format(##-####-####)}", "03-1234-5678" },
        { "${255 | hex}", "ff" },
        { "${s | left(5)}", "hello" },
        { "${s | length}", "11" },
        { "${'HeLLo' | lowercase}", "hello" },
        { "${7 | lpad(3, 0)}", "007" },
        { "${s | mid(6, 3)}", "wor" },
        { "${8 | octal}", "10" },
        { "${s | regex_replace(o+, 0)}", "hell0 w0rld" },
        { "${s | replace(world, you)}", "hello you" },
        { "${s | right(5)}", "world" },
        { "${pi | round(2)}", "3.14" },
        { "${pi | round}", "3" },
        { "${7 | rpad(3, 0)}", "700" },
        { "${s | substring(6)}", "world" },
        { "${'HeLLo' | swapcase}", "hEllO" },
        { "${' a ' | trim}", "a" },
        { "${s | truncate(8, ...)}", "hello..." },
        { "${'Hello' | uncapitalize}", "hello" },
        { "${'FooBarBaz' | underscore}", "foo_bar_baz" },
        { "${'RegexReplace' | underscore}", "regex_replace" },
        { "${s | uppercase | left(5)}", "HELLO" },
    };

    /**
     * The cases are an unknown filter, a missing required parameter (left, delete), an extra
     * parameter (delete(a, b)), a negative digit count for round, and an empty filter after the
     * pipe.
     */
    private static final String[] ERRORS = {
        "${s | no_such}", "${s | left}", "${s | delete}", "${s | delete(a, b)}", "${pi | round(-1)}", "${s | }",
    };

    @Test
    public void filtersInBothEngines() throws Exception {
        GtxParserOld parser = new GtxParserOld();
        for (String[] row : ROWS) {
            // The expression is the message, so a failing row names itself.
            assertEquals(row[0], row[1], ELUtils.evaluateEL(newContext(), row[0]));
            assertEquals(row[0], row[1], parser.evaluateEL(newContext(), row[0]));
        }
        for (String error : ERRORS) {
            try {
                ELUtils.evaluateEL(newContext(), error);
                fail(error);
            } catch (GtxSyntaxException e) {
                // expected
            }
            try {
                parser.evaluateEL(newContext(), error);
                fail(error);
            } catch (GtxSyntaxException e) {
                // expected
            }
        }
    }

    /**
     * pi is a string, so round must parse it. nl ends in a newline for chomp to remove.
     */
    private static GtxContext newContext() {
        return context("s", "hello world", "pi", "3.14159", "nl", "a\n");
    }
}
