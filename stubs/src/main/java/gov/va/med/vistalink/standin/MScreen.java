/* Stand-in for a VistA system behind the VistaLink client library, written from the callers in this project. */
package gov.va.med.vistalink.standin;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Runs the M screen code that callers send with a FileMan lister call, against one entry. It knows the part of M that
 * such screens use: <code>IF cond,cond,...</code>; conditions are expressions evaluated left to right, with
 * parentheses; operands are string and number literals and <code>$P(^(node),U,n)</code> or
 * <code>$P($G(^(node)),U,n)</code>, which read the field kept at that piece of the entry's node; operators
 * <code>= &lt; &gt; [ ] _</code>, each of the first five may be negated with <code>'</code>.
 */
final class MScreen {

	private final String code;
	private final FileManData data;
	private final String file;
	private Map<String, String> entry;
	private int pos;

	MScreen(String code, FileManData data, String file) {
		this.code = code.trim();
		this.data = data;
		this.file = file;
	}

	/**
	 * @return whether the entry passes the screen
	 * @throws IllegalArgumentException for code this screen runner does not know
	 */
	boolean accepts(Map<String, String> entry) {
		this.entry = entry;
		pos = 0;
		if (!code.regionMatches(true, 0, "IF ", 0, 3) && !code.regionMatches(true, 0, "I ", 0, 2))
			throw error("a screen must be an IF command");
		pos = code.indexOf(' ') + 1;
		while (true) {
			if (!truth(expression()))
				return false;
			if (pos >= code.length())
				return true;
			expect(',');
		}
	}

	private String expression() {
		String left = operand();
		while (pos < code.length() && code.charAt(pos) != ',' && code.charAt(pos) != ')') {
			boolean not = false;
			if (code.charAt(pos) == '\'') {
				not = true;
				pos++;
			}
			char op = next();
			String right = operand();
			String result;
			switch (op) {
			case '=':
				result = bool(left.equals(right));
				break;
			case '<':
				result = bool(num(left).compareTo(num(right)) < 0);
				break;
			case '>':
				result = bool(num(left).compareTo(num(right)) > 0);
				break;
			case '[':
				result = bool(left.contains(right));
				break;
			case ']':
				result = bool(left.compareTo(right) > 0);
				break;
			case '_':
				if (not)
					throw error("' can not negate _");
				result = left + right;
				break;
			default:
				throw error("unknown operator " + op);
			}
			left = not ? bool(!truth(result)) : result;
		}
		return left;
	}

	private String operand() {
		char c = peek();
		if (c == '(') {
			pos++;
			String v = expression();
			expect(')');
			return v;
		}
		if (c == '\'') {
			pos++;
			return bool(!truth(operand()));
		}
		if (c == '"')
			return string();
		if (Character.isDigit(c) || c == '.' || c == '-') {
			int start = pos;
			pos++;
			while (pos < code.length() && (Character.isDigit(code.charAt(pos)) || code.charAt(pos) == '.'))
				pos++;
			return num(code.substring(start, pos)).stripTrailingZeros().toPlainString();
		}
		if (code.startsWith("$P(", pos) || code.startsWith("$PIECE(", pos)) {
			pos = code.indexOf('(', pos) + 1;
			String node = nodeReference();
			expect(',');
			if (!code.startsWith("U,", pos))
				throw error("only U (\"^\") is known as a piece delimiter");
			pos += 2;
			int start = pos;
			while (pos < code.length() && Character.isDigit(code.charAt(pos)))
				pos++;
			int piece = Integer.parseInt(code.substring(start, pos));
			expect(')');
			String field = data.fieldAt(file, node, piece);
			String value = field == null ? null : entry.get(field);
			return value == null ? "" : value;
		}
		throw error("unknown operand");
	}

	/**
	 * Reads <code>^(node)</code> or <code>$G(^(node))</code>, returning the node subscript.
	 */
	private String nodeReference() {
		boolean get = false;
		if (code.startsWith("$G(", pos) || code.startsWith("$GET(", pos)) {
			pos = code.indexOf('(', pos) + 1;
			get = true;
		}
		if (!code.startsWith("^(", pos))
			throw error("only the naked reference ^(node) is known");
		pos += 2;
		String node = peek() == '"' ? string() : operand();
		expect(')');
		if (get)
			expect(')');
		return node;
	}

	private String string() {
		expect('"');
		StringBuilder sb = new StringBuilder();
		while (true) {
			if (pos >= code.length())
				throw error("unterminated string");
			char c = code.charAt(pos++);
			if (c == '"') {
				if (pos < code.length() && code.charAt(pos) == '"') {
					sb.append('"');
					pos++;
				} else
					return sb.toString();
			} else
				sb.append(c);
		}
	}

	/**
	 * @return the numeric interpretation of an M value: its leading number, 0 if none
	 */
	private static BigDecimal num(String s) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("^[+-]?(\\d+\\.?\\d*|\\.\\d+)").matcher(s);
		return m.find() ? new BigDecimal(m.group().startsWith("+") ? m.group().substring(1) : m.group()) : BigDecimal.ZERO;
	}

	private static boolean truth(String s) {
		return num(s).signum() != 0;
	}

	private static String bool(boolean b) {
		return b ? "1" : "0";
	}

	private char peek() {
		if (pos >= code.length())
			throw error("unexpected end");
		return code.charAt(pos);
	}

	private char next() {
		char c = peek();
		pos++;
		return c;
	}

	private void expect(char c) {
		if (next() != c)
			throw error("expected " + c);
	}

	private IllegalArgumentException error(String what) {
		return new IllegalArgumentException("Screen code not understood (" + what + " at " + pos + "): " + code);
	}
}
