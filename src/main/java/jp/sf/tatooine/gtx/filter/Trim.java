/*
 * Strips leading and trailing whitespace and control characters via StringUtils.trim, returning
 * null for null; the filter takes no arguments.
 */
package jp.sf.tatooine.gtx.filter;

import jp.sf.tatooine.gtx.Filter;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

/**
 * このクラスは文字列の前後の空白を除去する<br/>
 */
public class Trim implements Filter {

    /**
     * {@inheritDoc}
     */
    public String invoke(final String val, final String[] args) {
        // A null args array is treated as no arguments.
        if (args != null && args.length > 0) {
            throw new IllegalArgumentException("引数は不要です。trim():"
                    + ArrayUtils.toString(args));
        }
        return StringUtils.trim(val);
    }

}
