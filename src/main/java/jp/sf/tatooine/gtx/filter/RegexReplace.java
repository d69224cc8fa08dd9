/*
 * Replaces every match of the regular expression in the first argument with the second argument,
 * after requiring exactly two arguments.
 */
package jp.sf.tatooine.gtx.filter;

import jp.sf.tatooine.gtx.Filter;

import org.apache.commons.lang.ArrayUtils;

/**
 * このクラスは正規表現を使って置き換えします。<br />
 */
public class RegexReplace implements Filter {

    /**
     * {@inheritDoc}
     */
    public String invoke(final String val, final String[] args) {
        if (args.length != 2) {
            throw new IllegalArgumentException(
                    "引数が合致しません。Replace(str,str):"
                    + ArrayUtils.toString(args));
        }
        // In the replacement string, $ and backslash have special meaning to replaceAll.
        return val.replaceAll(args[0], args[1]);
    }

}
