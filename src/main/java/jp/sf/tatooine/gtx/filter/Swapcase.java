/*
 * Returns the value with each letter's case inverted by StringUtils.swapCase, so "Hello" becomes
 * "hELLO"; the filter takes no arguments.
 */
package jp.sf.tatooine.gtx.filter;

import jp.sf.tatooine.gtx.Filter;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

/**
 * このクラスは文字列の大文字と小文字を入れ替えします。<br/>
 */
public class Swapcase implements Filter {

    /**
     * {@inheritDoc}
     */
    public String invoke(final String val, final String[] args) {
        // A null args array is treated as no arguments.
        if (args != null && args.length > 0) {
            throw new IllegalArgumentException("引数は不要です。swapcase():"
                    + ArrayUtils.toString(args));
        }
        return StringUtils.swapCase(val);
    }

}
