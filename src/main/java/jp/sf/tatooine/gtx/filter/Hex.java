/*
 * Converts a decimal integer to lower-case hexadecimal.
 */
package jp.sf.tatooine.gtx.filter;

import jp.sf.tatooine.gtx.Filter;

/**
 * 16進数の文字列表現を得ます。 フィルタの値は10進数であることが期待されます。
 */
public class Hex implements Filter {

    /**
     * {@inheritDoc}
     */
    public String invoke(String value, String[] args) {
        // Negative input gives the 32-bit two's complement form, so "-1" yields "ffffffff".
        int i = Integer.parseInt(value);
        return Integer.toHexString(i);
    }
}
