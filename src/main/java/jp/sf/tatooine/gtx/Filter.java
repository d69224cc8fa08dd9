/*
 * Transforms a value string using arguments taken from a filter's parentheses.
 */
package jp.sf.tatooine.gtx;

public interface Filter {

	public String invoke(String value, String[] params);
}
