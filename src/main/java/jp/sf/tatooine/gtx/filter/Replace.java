/*
 * Replaces every literal occurrence of the first argument in the value with the second argument;
 * exactly two arguments are required.
 */
package jp.sf.tatooine.gtx.filter;

import jp.sf.tatooine.gtx.Filter;

import org.apache.commons.lang.ArrayUtils;

/**
 * このクラスは文字列を置き換えます。<br />
 */
public class Replace implements Filter {

    /**
     * {@inheritDoc}
     */
    public String invoke(final String val, final String[] args) {
        if (args.length != 2) {
            throw new IllegalArgumentException(
                    "引数が合致しません。Replace(str,str):"
                    + ArrayUtils.toString(args));
        }
        // No character in either argument is treated as a pattern here.
        return val.replace(args[0], args[1]);
    }

}
