/*
 * Removes the last character of the value; the filter takes no arguments.
 */
package jp.sf.tatooine.gtx.filter;

import jp.sf.tatooine.gtx.Filter;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 文字列から最後の一文字を取り除きます。
 */
public class Chop implements Filter {

    /**
     * {@inheritDoc}
     */
    public String invoke(String value, String[] args) {
        if (args != null && args.length > 0) {
            throw new IllegalArgumentException("引数は不要です。chop():" //$NON-NLS-1$
                    + ArrayUtils.toString(args));
        }
        // A trailing "\r\n" counts as one character here and is removed whole.
        return StringUtils.chop(value);
    }
}
