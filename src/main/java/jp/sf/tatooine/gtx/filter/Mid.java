/*
 * Extracts len characters starting at index pos from the value via StringUtils.mid, after
 * requiring exactly two digit-string arguments.
 */
package jp.sf.tatooine.gtx.filter;

import jp.sf.tatooine.gtx.Filter;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

/**
 * このクラスは文字列の一部を抜き出します。<br />
 */
public class Mid implements Filter {

    /**
     * {@inheritDoc}
     */
    public String invoke(final String val, final String[] args) {
        if (args.length != 2) {
            throw new IllegalArgumentException(
                    "引数が合致しません。mid(pos, len):"
                            + ArrayUtils.toString(args));
        }
        // Both checks accept only digit strings; a digit string too large for an int makes
        // parseInt throw NumberFormatException instead.
        if (!StringUtils.isNumeric(args[0]) || Integer.parseInt(args[0]) < 0) {
            throw new IllegalArgumentException(
                    "mid: 第一引数は整数を指定してください。: " + args[0]);
        }
        if (!StringUtils.isNumeric(args[1]) || Integer.parseInt(args[1]) < 0) {
            throw new IllegalArgumentException("mid: 第二引数は整数を指定してください。: "
                    + args[1]);
        }
        final int pos = Integer.parseInt(args[0]);
        final int len = Integer.parseInt(args[1]);
        // For example "abcdef" with pos 2 and len 3 gives "cde"; a null value gives null.
        return StringUtils.mid(val, pos, len);
    }

}
