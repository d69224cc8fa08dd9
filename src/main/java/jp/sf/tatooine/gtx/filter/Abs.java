/*
 * Returns the absolute value of a decimal number; the filter takes no arguments.
 */
package jp.sf.tatooine.gtx.filter;

import java.math.BigDecimal;

import jp.sf.tatooine.gtx.Filter;

import org.apache.commons.lang.ArrayUtils;

/**
 * 絶対値を得ます。
 */
public class Abs implements Filter {

    /**
     * {@inheritDoc}
     */
    public String invoke(String value, String[] args) {
        if (args != null && args.length > 0) {
            throw new IllegalArgumentException("引数は不要です。abs():" //$NON-NLS-1$
                    + ArrayUtils.toString(args));
        }
        // Text that is not a valid BigDecimal throws NumberFormatException; the scale is kept, so
        // "-1.50" gives "1.50".
        BigDecimal dec = new BigDecimal(value);
        return dec.abs().toString();
    }

}
