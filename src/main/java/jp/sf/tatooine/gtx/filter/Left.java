/*
 * Returns at most the given number of characters from the start of the value.
 */
package jp.sf.tatooine.gtx.filter;

import jp.sf.tatooine.gtx.Filter;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 左端から指定した長さの文字列を得ます。
 */
public class Left implements Filter {

    /**
     * {@inheritDoc}
     */
    public String invoke(String value, String[] args) {
        if (args.length != 1) {
            throw new IllegalArgumentException("引数が合致しません。left(len):" //$NON-NLS-1$
                    + ArrayUtils.toString(args));
        }
        // Only plain digit strings pass, since a minus sign makes isNumeric false.
        if(!StringUtils.isNumeric(args[0]) || Integer.parseInt(args[0]) < 0) {
            throw new IllegalArgumentException("left: 第一引数は整数を指定してください。: " + args[0]); //$NON-NLS-1$
        }
        int len = Integer.parseInt(args[0]);
        // A value shorter than len is returned whole, and len 0 gives "".
        return StringUtils.left(value, len);
    }
}
