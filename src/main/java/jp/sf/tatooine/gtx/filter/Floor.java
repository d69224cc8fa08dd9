/*
 * Rounds a decimal value down, toward negative infinity, to the number of decimal places given by
 * an optional argument, which defaults to 0.
 */
package jp.sf.tatooine.gtx.filter;

import java.math.BigDecimal;
import java.math.RoundingMode;

import jp.sf.tatooine.gtx.Filter;

import org.apache.commons.lang.ArrayUtils;

/**
 * 引数に応じた桁数に切り捨てたものを得ます。
 */
public class Floor implements Filter {

    /**
     * {@inheritDoc}
     */
    public String invoke(String value, String[] args) {
        int scale = 0;
        if (args != null && args.length > 0) {
            if (args.length > 1) {
                throw new IllegalArgumentException("引数が合致しません。floor([pos]):" //$NON-NLS-1$
                        + ArrayUtils.toString(args));
            }
            // A non-integer argument throws NumberFormatException here.
            scale = Integer.parseInt(args[0]);
            if (scale < 0) {
                throw new IllegalArgumentException("floor([pos]): 第一引数は整数を指定してください。: " + args[0]); //$NON-NLS-1$
            }
        }
        BigDecimal big = new BigDecimal(value);
        // With scale 1, "1.29" gives "1.2" and "-1.21" gives "-1.3".
        big = big.setScale(scale, RoundingMode.FLOOR);
        return big.toString();
    }

}
