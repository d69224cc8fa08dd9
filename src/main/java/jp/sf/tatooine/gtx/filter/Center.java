/*
 * Centers the value in a field of the given width, padding with spaces or with an optional pad
 * string.
 */
package jp.sf.tatooine.gtx.filter;

import jp.sf.tatooine.gtx.Filter;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 文字を中央寄せにします。
 */
public class Center implements Filter {

    /**
     * {@inheritDoc}
     */
    public String invoke(String value, String[] args) {
        // One or two arguments are required: the width, and optionally the pad string.
        if (args.length == 0 || args.length > 2) {
            throw new IllegalArgumentException(
                    "引数が合致しません。center(size [, padStr]):" + ArrayUtils.toString(args));//$NON-NLS-1$
        }
        if(!StringUtils.isNumeric(args[0]) || Integer.parseInt(args[0]) < 0 ) {
            throw new IllegalArgumentException("center: 第一引数は整数を指定してください。: " + args[0]); //$NON-NLS-1$
        }
        int size = Integer.parseInt(args[0]);
        if (args.length == 1) {
            // Any odd padding goes on the right: "ab" with size 5 gives " ab  "; a size below the
            // value's length returns it unchanged.
            return StringUtils.center(value, size);
        } else {
            return StringUtils.center(value, size, args[1]);
        }
    }
}
