/*
 * Removes a single trailing line ending from the value; the filter takes no arguments.
 */
package jp.sf.tatooine.gtx.filter;

import jp.sf.tatooine.gtx.Filter;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 行終端を取り除きます。
 */
public class Chomp implements Filter {

    /**
     * {@inheritDoc}
     */
    public String invoke(String value, String[] args) {
        if (args != null && args.length > 0) {
            throw new IllegalArgumentException("引数は不要です。chomp():" //$NON-NLS-1$
                    + ArrayUtils.toString(args));
        }
        // Only one "\n", "\r" or "\r\n" at the end is removed; text without one is returned as is.
        return StringUtils.chomp(value);
    }

}
