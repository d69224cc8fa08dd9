/*
 * Fills the '#' placeholders of a pattern, given as the only argument, with the value's characters
 * in order.
 */
package jp.sf.tatooine.gtx.filter;

import jp.sf.tatooine.gtx.Filter;

import org.apache.commons.lang.ArrayUtils;

/**
 * 文字列に整形します。
 */
public class Format implements Filter {

    /**
     * {@inheritDoc}
     */
    public String invoke(String value, String[] args) {
        if (args.length != 1) {
            throw new IllegalArgumentException("引数が合致しません。format(str):" //$NON-NLS-1$
                    + ArrayUtils.toString(args));
        }
        StringBuffer buf = new StringBuffer();
        int cursor = 0;
        // 書式中の '#' を値の文字で順に置き換え、値を使い切ったら終了する
        for (int i = 0; i < args[0].length(); i++) {
            // Output stops once the value is used up, dropping the rest of the pattern, and value
            // characters beyond the last '#' are dropped too: with pattern "##-####", "123456"
            // gives "12-3456" but "123" gives "12-3". An empty value gives "".
            if (cursor >= value.length()) {
                break;
            }
            if (args[0].charAt(i) == '#') {
                buf.append(value.charAt(cursor));
                cursor++;
            } else {
                buf.append(args[0].charAt(i));
            }
        }
        return buf.toString();
    }

}
