/*
 * Returns the part of the value from a begin index up to an optional end index, both given as
 * digit-string arguments, using String.substring.
 */
package jp.sf.tatooine.gtx.filter;

import jp.sf.tatooine.gtx.Filter;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

/**
 * このクラスは部分文字列を取得します。<br />
 */
public class Substring implements Filter {

    /**
     * {@inheritDoc}
     */
    public String invoke(final String val, final String[] args) {
        if (args.length == 0 || args.length > 2) {
            throw new IllegalArgumentException(
                    "引数が合致しません。substring(begin [, end]):"
                    + ArrayUtils.toString(args));
        }
        if (!StringUtils.isNumeric(args[0]) || Integer.parseInt(args[0]) < 0) {
            throw new IllegalArgumentException(
                    "substring: 第一引数は整数を指定してください。: " + args[0]);
        }
        final int begin = Integer.parseInt(args[0]);
        if (args.length == 1) {
            // A begin beyond the value's length throws StringIndexOutOfBoundsException.
            return val.substring(begin);
        }
        if (!StringUtils.isNumeric(args[1]) || Integer.parseInt(args[1]) < 0) {
            throw new IllegalArgumentException(
                    "substring: 第二引数は整数を指定してください。: " + args[1]);
        }
        final int end = Integer.parseInt(args[1]);
        // The end is an exclusive index, not a length: "abcdef" with 1 and 3 gives "bc"; an end
        // below begin or past the length throws.
        return val.substring(begin, end);
    }

}
