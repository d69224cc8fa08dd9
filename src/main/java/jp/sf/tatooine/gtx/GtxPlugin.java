/*
 * Declares one no-argument method, evaluate, whose result is a String.
 */
package jp.sf.tatooine.gtx;

public interface GtxPlugin {
    String evaluate();
}
