/*
 * Returns the value lowercased by StringUtils.lowerCase, which maps null to null; the filter takes
 * no arguments.
 */
package jp.sf.tatooine.gtx.filter;

import jp.sf.tatooine.gtx.Filter;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

/**
 * このクラスは文字列を小文字に変換します。<br>
 */
public class Lowercase implements Filter {

    /**
     * {@inheritDoc}
     */
    public String invoke(String val, String[] args) {
        // A null args array counts as no arguments; any supplied argument throws
        // IllegalArgumentException listing the arguments.
        if (args != null && args.length > 0) {
            throw new IllegalArgumentException("引数は不要です。lowercase():"
                    + ArrayUtils.toString(args));
        }
        return StringUtils.lowerCase(val);
    }

}
