/*
 * Cuts the value to at most len characters, by default backing up to the last space inside that
 * span so a word is not split, then appends an optional postfix. The third argument, true or false
 * in any letter case, turns the space search off when true.
 */
package jp.sf.tatooine.gtx.filter;

import jp.sf.tatooine.gtx.Filter;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

/**
 * このクラスは文字列を指定した文字数以内に切り取ります。<br/>
 */
public class Truncate implements Filter {

    /**
     * {@inheritDoc}
     */
    public String invoke(final String val, final String[] args) {
        if (args.length < 1 || args.length > 3) {
            throw new IllegalArgumentException(
                    "引数が合致しません。truncate(len[,str,boolean]):"
                            + ArrayUtils.toString(args));
        }
        if (!StringUtils.isNumeric(args[0]) || Integer.parseInt(args[0]) < 0) {
            throw new IllegalArgumentException(
                    "truncate: 第一引数は整数を指定してください。: " + args[0]);
        }
        final int len = Integer.parseInt(args[0]);
        boolean ignore = false;
        String postfix = "";
        if (args.length > 1) {
            postfix = args[1];
        }
        if (args.length == 3) {
            if (!"false".equalsIgnoreCase(args[2])
                    && !"true".equalsIgnoreCase(args[2])) {
                throw new IllegalArgumentException(
                        "truncate: 第３引数は真偽値を指定してください。: " + args[2]);
            }
            ignore = Boolean.valueOf(args[2]).booleanValue();
        }
        int pos = len;
        String str = null;
        // A value no longer than len comes back unchanged and gets no postfix.
        if (val.length() > pos) {
            str = val.substring(0, pos);
            // 単語の途中で切らないよう、直前の空白位置で切り詰める
            if (!ignore && str.lastIndexOf(' ') >= 0) {
                // For example "hello world" with len 8 first cuts to "hello wo", whose last space
                // is at 5, giving "hello" plus the postfix; with ignore true it stays "hello wo".
                pos = Math.min(str.lastIndexOf(' '), len);
                str = val.substring(0, pos);
            }
            // The postfix is added after cutting, so the result can be longer than len.
            str = str + postfix;
        } else {
            str = val;
        }
        return str;
    }

}
