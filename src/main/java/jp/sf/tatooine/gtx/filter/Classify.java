/*
 * Returns the value passed through NameUtils.classify; the filter takes no arguments.
 */
package jp.sf.tatooine.gtx.filter;

import jp.sf.tatooine.base.utils.NameUtils;
import jp.sf.tatooine.gtx.Filter;

import org.apache.commons.lang.ArrayUtils;

/**
 * NameUtils#classify を適用した文字列を得ます。
 */
public class Classify implements Filter {

    /**
     * {@inheritDoc}
     */
    public String invoke(String value, String[] args) {
        if (args != null && args.length > 0) {
            throw new IllegalArgumentException("引数は不要です。classify():" //$NON-NLS-1$
                    + ArrayUtils.toString(args));
        }
        return NameUtils.classify(value);
    }
}
