/*
 * Returns the value uppercased by StringUtils.upperCase, which maps null to null; the filter takes
 * no arguments.
 */
package jp.sf.tatooine.gtx.filter;

import jp.sf.tatooine.gtx.Filter;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

/**
 * このクラスは文字列を大文字に変換します。<br/>
 */
public class Uppercase implements Filter {

    /**
     * {@inheritDoc}
     */
    public String invoke(final String val, final String[] args) {
        // A null args array counts as no arguments; any supplied argument throws
        // IllegalArgumentException.
        if (args != null && args.length > 0) {
            throw new IllegalArgumentException("引数は不要です。uppercase():"
                    + ArrayUtils.toString(args));
        }
        return StringUtils.upperCase(val);
    }

}
