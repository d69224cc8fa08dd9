/*
 * Returns the value's length as decimal text; the filter takes no arguments.
 */
package jp.sf.tatooine.gtx.filter;

import jp.sf.tatooine.gtx.Filter;

import org.apache.commons.lang.ArrayUtils;

/**
 * 文字列の長さを得ます。
 */
public class Length implements Filter {

    /**
     * {@inheritDoc}
     */
    public String invoke(String value, String[] args) {
        if (args != null && args.length > 0) {
            throw new IllegalArgumentException("引数は不要です。length():" //$NON-NLS-1$
                    + ArrayUtils.toString(args));
        }
        // Counts UTF-16 chars, so a character outside the Basic Multilingual Plane counts as 2.
        return Integer.toString(value.length());
    }
}
