/*
 * Rejects any filter argument, then returns whatever NameUtils.underscore produces for the value.
 */
package jp.sf.tatooine.gtx.filter;

import jp.sf.tatooine.base.utils.NameUtils;
import jp.sf.tatooine.gtx.Filter;

import org.apache.commons.lang.ArrayUtils;

/**
 * このクラスは文字列をアンダースコア区切りに変換します。<br/>
 */
public class Underscore implements Filter {

    /**
     * {@inheritDoc}
     */
    public String invoke(final String val, final String[] args) {
        // A null args array counts as no arguments; a non-empty one throws
        // IllegalArgumentException listing the arguments.
        if (args != null && args.length > 0) {
            throw new IllegalArgumentException("引数は不要です。underscore():"
                    + ArrayUtils.toString(args));
        }
        return NameUtils.underscore(val);
    }

}
