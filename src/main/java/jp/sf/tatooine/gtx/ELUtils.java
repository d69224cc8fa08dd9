/*
 * Expands every ${...} in a string: the part before the first single "|" is evaluated as a JEXL
 * expression against the context's flattened variables, and its string value is passed through
 * each following filter in order. Filters are single instances registered in a static map under a
 * name derived from their class, and evaluateFilter looks one up for each segment and splits its
 * comma-separated arguments. Failures during evaluation or filtering surface as
 * GtxSyntaxException.
 */
package jp.sf.tatooine.gtx;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.sf.tatooine.base.utils.NameUtils;
import jp.sf.tatooine.gtx.filter.Abs;
import jp.sf.tatooine.gtx.filter.Append;
import jp.sf.tatooine.gtx.filter.Binary;
import jp.sf.tatooine.gtx.filter.Capitalize;
import jp.sf.tatooine.gtx.filter.Ceil;
import jp.sf.tatooine.gtx.filter.Center;
import jp.sf.tatooine.gtx.filter.Chomp;
import jp.sf.tatooine.gtx.filter.Chop;
import jp.sf.tatooine.gtx.filter.Classify;
import jp.sf.tatooine.gtx.filter.Default;
import jp.sf.tatooine.gtx.filter.Delete;
import jp.sf.tatooine.gtx.filter.Escape;
import jp.sf.tatooine.gtx.filter.Floor;
import jp.sf.tatooine.gtx.filter.Format;
import jp.sf.tatooine.gtx.filter.Hex;
import jp.sf.tatooine.gtx.filter.Left;
import jp.sf.tatooine.gtx.filter.Length;
import jp.sf.tatooine.gtx.filter.Lowercase;
import jp.sf.tatooine.gtx.filter.Lpad;
import jp.sf.tatooine.gtx.filter.Mid;
import jp.sf.tatooine.gtx.filter.Octal;
import jp.sf.tatooine.gtx.filter.RegexReplace;
import jp.sf.tatooine.gtx.filter.Replace;
import jp.sf.tatooine.gtx.filter.Right;
import jp.sf.tatooine.gtx.filter.Round;
import jp.sf.tatooine.gtx.filter.Rpad;
import jp.sf.tatooine.gtx.filter.Substring;
import jp.sf.tatooine.gtx.filter.Swapcase;
import jp.sf.tatooine.gtx.filter.Trim;
import jp.sf.tatooine.gtx.filter.Truncate;
import jp.sf.tatooine.gtx.filter.Uncapitalize;
import jp.sf.tatooine.gtx.filter.Underscore;
import jp.sf.tatooine.gtx.filter.Uppercase;
import jp.sf.tatooine.gtx.node.GtxEvaluateable;

import org.apache.commons.jexl.Expression;
import org.apache.commons.jexl.ExpressionFactory;
import org.apache.commons.jexl.JexlContext;
import org.apache.commons.jexl.JexlHelper;
import org.apache.commons.lang.StringUtils;

public final class ELUtils {

	/**
	 * The match is reluctant, so "${a}-${b}" yields two expressions, and an expression ends at its
	 * first "}" and cannot contain one itself.
	 */
	private static final Pattern PTN_EL = Pattern
			.compile("\\$\\{(.*?)\\}");

	private static final String REGEXP_IDENTIFIER = "[a-zA-Z_$][a-zA-Z0-9_\\-#$]*";
	
	// a single "|": "||" is the or operator of the expression
	private static final String FILTER_SEPARATOR = "(?<!\\|)\\|(?!\\|)";
	
	/**
	 * Group 1 is the filter name, group 2 the optional parenthesised part and group 3 its inner
	 * text, which is greedy and runs to the last ")".
	 */
	private static final String REGEXP_FUNC = String.format("(%s)\\s*(\\((.*)\\))?", REGEXP_IDENTIFIER);
	
	private static final Pattern PTN_FUNC = Pattern.compile(REGEXP_FUNC);
	
	private static final int POS_IDENTIFIER = 1;
	
	private static final int POS_PARAM_LIST = 3;

	/**
	 * Keys come from NameUtils.underscore on the simple class name, and put replaces any filter
	 * already registered under the same key.
	 */
	private static final HashMap<String, Filter> _filterMap = new HashMap<String, Filter>();

	static {
		addFilter(new Abs());
		addFilter(new Append());
		addFilter(new Binary());
		addFilter(new Capitalize());
		addFilter(new Ceil());
		addFilter(new Center());
		addFilter(new Chomp());
		addFilter(new Chop());
		addFilter(new Classify());
		addFilter(new Default());
		addFilter(new Delete());
		addFilter(new Escape());
		addFilter(new Floor());
		addFilter(new Format());
		addFilter(new Hex());
		addFilter(new Left());
		addFilter(new Length());
		addFilter(new Lowercase());
		addFilter(new Lpad());
		addFilter(new Mid());
		addFilter(new Octal());
		addFilter(new RegexReplace());
		addFilter(new Replace());
		addFilter(new Right());
		addFilter(new Round());
		addFilter(new Rpad());
		addFilter(new Substring());
		addFilter(new Swapcase());
		addFilter(new Trim());
		addFilter(new Truncate());
		addFilter(new Uncapitalize());
		addFilter(new Underscore());
		addFilter(new Uppercase());
	}

	private ELUtils() {
		// 処理なし
	}

	/**
	 * Registers a filter under the underscored form of its class name.
	 */
	protected static final void addFilter(Filter filter) {
		_filterMap.put(NameUtils.underscore(filter.getClass().getSimpleName()), filter);
	}

	public static final List<GtxEvaluateable> parse(String value) {
		return null;
	}

	/**
	 * For "${name | uppercase | lpad(10, *)}" the split gives "name", "uppercase" and "lpad(10,
	 * *)": name is evaluated, then its string goes to uppercase, and that result goes to lpad with
	 * parameters "10" and "*".
	 */
	public static final String evaluateEL(GtxContext ctx, String text) throws GtxSyntaxException {
		StringBuffer buf = new StringBuffer();

		try {
			Matcher m = PTN_EL.matcher(text);
			while (m.find()) {
				String el = m.group(1);
				String[] array = el.split(FILTER_SEPARATOR);
				String result = null;
				
				if (array.length != 0) {
					Expression e = ExpressionFactory.createExpression(array[0].trim());
					JexlContext jexlContext = JexlHelper.createContext();
					// Each match gets a fresh JEXL context seeded with the variables from
					// ctx.flatten().
					jexlContext.setVars(ctx.flatten());

					Object o = e.evaluate(jexlContext);
					// a null value is "" to the filters too, so that default(...) applies
					result = (o != null) ? o.toString() : "";
					for (int i = 1; i < array.length; i++) {
						String filter = array[i].trim();
						// A blank segment between two separators, as in "${x | | y}", is rejected.
						if (StringUtils.isEmpty(filter)) {
							throw new GtxSyntaxException(text);
						}
						result = evaluateFilter(result, filter);
					}
					// Only a non-null value triggers the copy, and every JEXL variable is written
					// to ctx, including those the expression left unchanged.
					if (o != null) {
						// copy variables set by the expression back into the context
						Map map = jexlContext.getVars();
						for (Object entry : map.entrySet()) {
							Map.Entry tmp = (Map.Entry) entry;
							ctx.put((String) tmp.getKey(), tmp.getValue());
						}
					}
				}

				// quoteReplacement keeps "$" and "\" in the result literal instead of reading them
				// as group references.
				m.appendReplacement(buf, Matcher.quoteReplacement(result));
			}
			// Text after the last match is appended unchanged.
			m.appendTail(buf);
		} catch (Exception e) {
			throw new GtxSyntaxException(e);
		}
		
		return buf.toString();
	}

	/**
	 * The filter segment, such as "lpad(10, *)", must match PTN_FUNC as a whole. Parameters are
	 * split on every comma and trimmed, so no parameter can contain a comma; "f()" passes one
	 * empty string and "f" passes none.
	 */
	private static final String evaluateFilter(String value, String filter) throws GtxSyntaxException {
		String result = value;

		try {
			Matcher m = PTN_FUNC.matcher(filter);

			if (!m.matches()) {
				throw new GtxSyntaxException(filter);
			} else {
				String id = m.group(POS_IDENTIFIER);
				String[] params = new String[0];
	
				if (m.group(POS_PARAM_LIST) != null) {
					params = m.group(POS_PARAM_LIST).split(",");
					for (int i = 0; i < params.length; i++) {
						params[i] = params[i].trim();
					}
				}
	
				// The exception thrown for an unknown name is caught below and wrapped again.
				if (!_filterMap.containsKey(id)) {
					throw new GtxSyntaxException("Unknown Filter name. : " + id);
				}
	
				Filter filterObj = _filterMap.get(id);
				result = filterObj.invoke(value, params);
			}
		} catch (Exception e) {
			throw new GtxSyntaxException(e);
		}

		return result;
	}
}
