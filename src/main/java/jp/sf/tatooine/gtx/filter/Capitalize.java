/*
 * Upper-cases the first character of the value; the filter takes no arguments.
 */
package jp.sf.tatooine.gtx.filter;

import jp.sf.tatooine.gtx.Filter;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 最初の文字を大文字にした文字列をえます。
 */
public class Capitalize implements Filter {

    /**
     * {@inheritDoc}
     */
    public String invoke(String value, String[] args) {
        if (args != null && args.length > 0) {
            throw new IllegalArgumentException("引数は不要です。capitalize():" //$NON-NLS-1$
                    + ArrayUtils.toString(args));
        }
        // Only the first character changes; an empty string stays empty and null stays null.
        return StringUtils.capitalize(value);
    }

}
