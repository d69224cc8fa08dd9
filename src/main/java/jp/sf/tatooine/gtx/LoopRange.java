/*
 * Holds a loop's begin, end and step, and parses the text forms a template uses to give a range.
 * parse accepts a plain count, an inclusive start..end, a start...end that stops before end, and
 * start,length, and treats a blank value as the empty range 0..0. getNext moves an index by step
 * in the direction set by comparing begin and end. The object keeps no current index, so the
 * caller drives the iteration and decides when end is reached.
 */
package jp.sf.tatooine.gtx;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ループの範囲を表すクラスです。
 */
public class LoopRange {
    /**
     * nパターン
     */
    public static final Pattern PTN_N = Pattern.compile("^([1-9][0-9]*|0)$"); //$NON-NLS-1$

    /**
     * start..endパターン
     */
    public static final Pattern PTN_S2E1 = Pattern.compile("^([1-9][0-9]*|0)\\.\\.([1-9][0-9]*|0)$"); //$NON-NLS-1$

    /**
     * start...endパターン
     */
    public static final Pattern PTN_S2E2 = Pattern.compile("^([1-9][0-9]*|0)\\.\\.\\.([1-9][0-9]*|0)$"); //$NON-NLS-1$

    /**
     * start,lengthパターン
     */
    public static final Pattern PTN_A_LEN = Pattern
            .compile("^([1-9][0-9]*|0)\\s*,\\s*([1-9][0-9]*|0)$"); //$NON-NLS-1$

    /**
     * First index of the loop.
     */
    private int _begin = 0;

    /**
     * Bound the loop stops at; for start..end, parse moves it one further in the direction of
     * travel, while start...end keeps it as written.
     */
    private int _end = 0;

    /**
     * Always applied as a distance; the direction comes from comparing begin and end, not from the
     * sign of step.
     */
    private int _step = 1;

    /**
     * ループの範囲を表すオブジェクトを構築します。
     * 
     * @param begin
     *            開始インデックス
     * @param end
     *            終了インデックス
     */
    public LoopRange(int begin, int end) {
        // Step keeps its default of 1.
        _begin = begin;
        _end = end;
    }

    /**
     * ループの範囲を表すオブジェクトを構築します。
     * 
     * @param begin
     *            開始インデックス
     * @param end
     *            終了インデックス
     * @param step
     *            ステップ
     */
    public LoopRange(int begin, int end, int step) {
        _begin = begin;
        _end = end;
        _step = step;
    }

    /**
     * 開始インデックスを得ます。
     * 
     * @return 開始インデックス
     */
    public final int getBegin() {
        return _begin;
    }

    /**
     * 開始インデックスを設定します。
     * 
     * @param begin
     *            開始インデックス
     */
    public final void setBegin(int begin) {
        _begin = begin;
    }

    /**
     * 終了インデックスを得ます。
     * 
     * @return 終了インデックス
     */
    public final int getEnd() {
        return _end;
    }

    /**
     * 終了インデックスを設定します。
     * 
     * @param end
     *            終了インデックス
     */
    public final void setEnd(int end) {
        _end = end;
    }

    /**
     * ステップの設定をします。
     * 
     * @param step
     *            ステップ
     */
    public final void setStep(int step) {
        _step = step;
    }

    /**
     * 次のインデックスを得ます。
     * 
     * @param index
     *            現在のインデックス
     * @return 現在のインデックスに対して _step だけ増やした値(_begin > _endのときは減る)
     */
    public final int getNext(int index) {
        // Direction is worked out again on each call: with begin 5, end 1 and step 2, getNext(5)
        // is 3; equal begin and end count upward.
        if (_begin > _end) {
            return index - _step;
        } else {
            return index + _step;
        }
    }

    /**
     * 文字列をパースしてLoopRangeインスタンスを構築します。
     * 
     * @param value
     *            n または start..end または start...end または start,length
     * @return LoopRangeインスタンス
     * @throws LoopRangeSyntaxException
     *             不正な文字列が指定された場合
     */
    public static LoopRange parse(String value) throws LoopRangeSyntaxException {
        // Null, empty or whitespace-only text gives 0..0, a range with no iterations.
        if (value == null || value.trim().length() == 0) {
            return new LoopRange(0, 0);
        }
        // The patterns accept no leading zeros except a lone "0" and no surrounding spaces; the
        // value is not trimmed, so " 3" matches none and ends in LoopRangeSyntaxException.
        if (PTN_N.matcher(value).matches()) {
            // "5" gives begin 0 and end 5.
            return new LoopRange(0, Integer.parseInt(value));
        } else if (PTN_S2E1.matcher(value).matches()) {
            // A fresh matcher is needed for group access; find succeeds because matches already
            // did. Digits beyond int range make parseInt throw NumberFormatException rather than
            // LoopRangeSyntaxException.
            Matcher m = PTN_S2E1.matcher(value);
            if (m.find()) {
                // 終了値を含めるため、終了インデックスを進む向きに一つずらす
                int begin = Integer.parseInt(m.group(1));
                int end = Integer.parseInt(m.group(2));
                // "2..5" gives 2..6 and "5..2" gives 5..1, so end itself is visited in either
                // direction.
                return new LoopRange(begin, (begin > end) ? end - 1 : end + 1);
            }
        } else if (PTN_S2E2.matcher(value).matches()) {
            Matcher m = PTN_S2E2.matcher(value);
            if (m.find()) {
                // "2...5" gives 2..5 unchanged.
                return new LoopRange(Integer.parseInt(m.group(1)), Integer
                        .parseInt(m.group(2)));
            }
        } else if (PTN_A_LEN.matcher(value).matches()) {
            // Spaces are allowed around the comma.
            Matcher m = PTN_A_LEN.matcher(value);
            if (m.find()) {
                int begin = Integer.parseInt(m.group(1));
                // "3, 4" gives begin 3 and end 7.
                int end = begin + Integer.parseInt(m.group(2));
                return new LoopRange(begin, end);
            }
        }

        // The message is the raw value exactly as it was given.
        throw new LoopRangeSyntaxException(value);
    }
}
