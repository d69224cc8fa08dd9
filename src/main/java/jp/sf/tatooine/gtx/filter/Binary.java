/*
 * Converts a decimal integer to its binary digits.
 */
package jp.sf.tatooine.gtx.filter;

import jp.sf.tatooine.gtx.Filter;

/**
 * バイナリ形式の文字列表現を得ます。 フィルタの値は10進数であることが期待されます。
 */
public class Binary implements Filter {

    /**
     * {@inheritDoc}
     */
    public String invoke(String value, String[] args) {
        // Negative input gives the 32-bit two's complement form, so "-1" yields thirty-two 1s.
        int i = Integer.parseInt(value);
        return Integer.toBinaryString(i);
    }
}
