/*
 * Replaces an empty value with the single argument.
 */
package jp.sf.tatooine.gtx.filter;

import jp.sf.tatooine.gtx.Filter;

import org.apache.commons.lang.ArrayUtils;

/**
 * 空文字だった場合、別の文字列に置換します。
 */
public class Default implements Filter {

    /**
     * {@inheritDoc}
     */
    public String invoke(String value, String[] args) {
        if (args.length != 1) {
            throw new IllegalArgumentException("引数が合致しません。default(str):" //$NON-NLS-1$
                    + ArrayUtils.toString(args));
        }
        // Whitespace-only counts as empty, so "  " gives the argument; any other value is returned
        // untrimmed.
        if (value == null || value.trim().length() == 0) {
            return args[0];
        } else {
            return value;
        }
    }
}
