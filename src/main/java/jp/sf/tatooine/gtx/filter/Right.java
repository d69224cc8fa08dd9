/*
 * Returns the last len characters of the value, with len taken from the single digit-string
 * argument.
 */
package jp.sf.tatooine.gtx.filter;

import jp.sf.tatooine.gtx.Filter;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

/**
 * このクラスは文字列の右を抜き出します。<br />
 */
public class Right implements Filter {

    /**
     * {@inheritDoc}
     */
    public String invoke(final String val, final String[] args) {
        if (args.length != 1) {
            throw new IllegalArgumentException(
                    "引数が合致しません。right(len):"
                    + ArrayUtils.toString(args));
        }
        if (!StringUtils.isNumeric(args[0]) || Integer.parseInt(args[0]) < 0) {
            throw new IllegalArgumentException(
                    "right: 第一引数は整数を指定してください。: " + args[0]);
        }
        final int len = Integer.parseInt(args[0]);
        // For example "abcdef" with len 2 gives "ef"; if len exceeds the length the whole value
        // comes back, and a null value gives null.
        return StringUtils.right(val, len);
    }

}
