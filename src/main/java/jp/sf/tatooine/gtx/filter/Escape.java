/*
 * Escapes XML special characters in the value; the filter takes no arguments.
 */
package jp.sf.tatooine.gtx.filter;

import jp.sf.tatooine.gtx.Filter;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringEscapeUtils;

/**
 * 「&lt;」などを「&amp;lt;」などにエスケープします。
 */
public class Escape implements Filter {

    /**
     * {@inheritDoc}
     */
    public String invoke(String value, String[] args) {
        if (args != null && args.length > 0) {
            throw new IllegalArgumentException("引数は不要です。escape():" //$NON-NLS-1$
                    + ArrayUtils.toString(args));
        }
        // The five basic XML entities are escaped, so "<a&b>" becomes "&lt;a&amp;b&gt;".
        return StringEscapeUtils.escapeXml(value);
    }

}
