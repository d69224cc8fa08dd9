/*
 * Rounds a decimal value half-up to the optional argument's number of fractional digits, zero by
 * default, and returns the BigDecimal's text.
 */
package jp.sf.tatooine.gtx.filter;

import java.math.BigDecimal;
import java.math.RoundingMode;

import jp.sf.tatooine.gtx.Filter;

import org.apache.commons.lang.ArrayUtils;

/**
 * このクラスは数値を指定した桁数で四捨五入します。<br />
 */
public class Round implements Filter {

    /**
     * {@inheritDoc}
     */
    public String invoke(final String val, final String[] args) {
        int len = 0;
        if (args!= null && args.length > 0){
            if (args.length > 1) {
                throw new IllegalArgumentException(
                        "引数が合致しません。round([pos]):"
                        + ArrayUtils.toString(args));
            }
            // A non-numeric argument makes parseInt throw NumberFormatException before the
            // negativity check is reached.
            len = Integer.parseInt(args[0]);
            
            if( len < 0) throw new IllegalArgumentException(
                                                            "round([pos]): 第一引数は整数を指定してください。: " + args[0]);
            
        }
        
        BigDecimal dec = new BigDecimal(val);
        
        // For example "2.345" with 2 gives "2.35", "2.5" with no argument gives "3", and "1.2"
        // with 3 pads to "1.200".
        dec = dec.setScale(len, RoundingMode.HALF_UP);
        
        return dec.toString();
     }

}
