/*
 * Returns the value with every argument appended in order.
 */
package jp.sf.tatooine.gtx.filter;

import jp.sf.tatooine.gtx.Filter;

/**
 * 次の引数を連結します。
 */
public class Append implements Filter {

    /**
     * {@inheritDoc}
     */
    public String invoke(String value, String[] args) {
        StringBuilder builder = new StringBuilder(value);
        // With no arguments the value comes back unchanged.
        for (String s : args)
            builder.append(s);
        return builder.toString();
    }

}
