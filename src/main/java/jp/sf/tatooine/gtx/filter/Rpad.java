/*
 * Right-pads the value to the size given in the first argument, using spaces or the optional
 * second argument as padding, after checking the argument count and that the size is a plain digit
 * string.
 */
package jp.sf.tatooine.gtx.filter;

import jp.sf.tatooine.gtx.Filter;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

/**
 * このクラスは文字列の右側を指定した文字で埋めます。<br />
 */
public class Rpad implements Filter {

    /**
     * {@inheritDoc}
     */
    public String invoke(final String val, final String[] args) {
        if (args.length == 0 || args.length > 2) {
            throw new IllegalArgumentException(
                    "引数が合致しません。rpad(size [, padStr]):"
                            + ArrayUtils.toString(args));
        }
        if (!StringUtils.isNumeric(args[0]) || Integer.parseInt(args[0]) < 0) {
            throw new IllegalArgumentException("rpad: 第一引数は整数を指定してください。: "
                    + args[0]);
        }
        final int size = Integer.parseInt(args[0]);
        if (args.length == 1) {
            return StringUtils.rightPad(val, size);
        } else {
            // For example "ab" with size 5 gives "ab   ", and with padStr "xy" gives "abxyx"; a
            // value already at least size long is unchanged.
            return StringUtils.rightPad(val, size, args[1]);
        }
    }

}
