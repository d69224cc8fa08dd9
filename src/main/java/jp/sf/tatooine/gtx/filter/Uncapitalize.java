/*
 * Lowercases only the first character of the value via StringUtils.uncapitalize, so "HELLO"
 * becomes "hELLO" and null stays null; no arguments are accepted.
 */
package jp.sf.tatooine.gtx.filter;

import jp.sf.tatooine.gtx.Filter;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

/**
 * このクラスは文字列の先頭の文字を小文字にします。<br/>
 */
public class Uncapitalize implements Filter {

    /**
     * {@inheritDoc}
     */
    public String invoke(final String val, final String[] args) {
        // A null args array counts as no arguments.
        if (args != null && args.length > 0) {
            throw new IllegalArgumentException("引数は不要です。uncapitalize():"
                    + ArrayUtils.toString(args));
        }
        return StringUtils.uncapitalize(val);
    }

}
