/*
 * Parses the value as decimal and returns it in octal, e.g. "8" to "10"; arguments are ignored.
 */
package jp.sf.tatooine.gtx.filter;

import jp.sf.tatooine.gtx.Filter;

/**
 * このクラスは 8進数表現の文字列を取得します<br>
 */
public class Octal implements Filter {

    /**
     * {@inheritDoc}
     */
    public String invoke(final String val, final String[] args) {
        int i = Integer.parseInt(val);
        return Integer.toOctalString(i);
    }

}
