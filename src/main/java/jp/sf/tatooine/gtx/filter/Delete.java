/*
 * A filter that removes every occurrence of its single argument from the value.
 */
package jp.sf.tatooine.gtx.filter;

import jp.sf.tatooine.gtx.Filter;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

/**
 * このクラスは指定した文字列をすべて取り除きます。<br />
 */
public class Delete implements Filter {

    /**
     * {@inheritDoc}
     */
    public String invoke(final String val, final String[] args) {
        // Any argument count other than one throws, and the message lists the arguments.
        if (args.length != 1) {
            throw new IllegalArgumentException(
                    "引数が合致しません。delete(str):"
                    + ArrayUtils.toString(args));
        }
        // For example, "a-b-c" with argument "-" gives "abc".
        return StringUtils.remove(val, args[0]);
    }

}
