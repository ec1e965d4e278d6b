/*
 * Unit tests of the solver classes, run without Android. DSolver.Convert takes initial X and final
 * X first and returns a Result whose message is "done" or "Error". DSolver.conver substitutes X, Y
 * and yDot into an expression, and DiffSolver.convert evaluates an expression. Work.Calculate
 * reports an Error result for a number string that doesn't parse.
 */
package com.jalnolor.math.diffsolver2free.calc;

import static org.junit.Assert.*;

import org.junit.Test;

public class DSolverTest {

	static final String FORMAT = "Incorrect format for Equation.Please check help";

	/**
	 * Solves from X = 0 to 1 with zero start values; only the message and result fields are
	 * checked.
	 */
	static Result solve(String equation) {
		return DSolver.Convert(0, 1, 0, 0, equation);
	}

	@Test
	public void formatChecksRefuseMalformedEquations() {
		// The cases are unbalanced brackets, leading or trailing operators, bracket groups with no
		// operator between them, two operators in a row, an operator before a closing bracket and
		// an empty function call.
		String[] bad = { "Sin(X", "X)", "*X", "X-", "(X)(Y)", "(2)X", "(X-)", "(X+)", "X*(Y+)", "X+-1", "X*-2", "(*X)", "X^/2", "Sin()" };
		for (String equation : bad) {
			Result result = solve(equation);
			assertEquals(equation, "Error", result.get_msg());
			assertEquals(equation, FORMAT, result.get_eq());
			assertNull(equation, result.get_plot());
		}
		// A unary minus at the start or right after an opening bracket is accepted.
		String[] good = { "Sin(X)+Cos(X)", "X+Y+1", "(-X)", "-X", "X+(-1)", "Sin-1(0.5)*yDot" };
		for (String equation : good) {
			assertEquals(equation, "done", solve(equation).get_msg());
		}
		// A final X of -0.0 counts as equal to the initial 0, so Convert refuses it and gives no
		// plot.
		Result same = DSolver.Convert(0, -0.0, 0, 0, "X");
		assertEquals("Error", same.get_msg());
		assertNull(same.get_plot());
	}

	@Test
	public void solutionEndsWithTheResultAndKeepsItsMaxima() {
		// Y'' = 1 from Y = 0, yDot = 0 gives Y = X^2/2 and yDot = X.
		Result result = DSolver.Convert(0, 2, 0, 0, "1");
		// At X = 2 the exact solution gives Y = 4/2 = 2 and yDot = 2. Both rise all the way, so
		// their maxima equal the end values.
		assertEquals(2.0, Double.parseDouble(result.get_eq()), 1e-9);
		assertEquals(2.0, Double.parseDouble(result.get_eq1()), 1e-9);
		assertEquals(2.0, Double.parseDouble(result.get_max()), 1e-9);
		assertEquals(2.0, Double.parseDouble(result.get_max1()), 1e-9);
		XY last = result.get_plot().get(result.get_plot().size() - 1);
		assertEquals(2.0, last.getX(), 1e-12);
		assertEquals(2.0, last.getY(), 1e-9);
		assertEquals(2.0, last.getZ(), 1e-9);
	}

	@Test
	public void variablesAreSubstitutedWithTheirSigns() throws Exception {
		// With X = -2, Y = 3 and yDot = 1: 4 - 3 + (-2) = -1, so a negative X is substituted with
		// its sign.
		assertEquals(-1.0, DSolver.conver("X^2-Y*yDot+X", -2, 3, 1), 1e-12);
		assertEquals(7.0, DSolver.conver("Y-X", -4, 3, 0), 1e-12);
	}

	@Test
	public void evaluationFollowsItsOrderOfOperators() throws Exception {
		assertEquals(14.0, DiffSolver.convert("2+3*4", 0), 1e-12);
		assertEquals(20.0, DiffSolver.convert("(2+3)*4", 0), 1e-12);
		// The result 64 shows that ^ groups from the left, as (2^3)^2, not 2^9 = 512.
		assertEquals(64.0, DiffSolver.convert("2^3^2", 0), 1e-12);
		// Here 8/2*2 = 8, so division and multiplication run left to right.
		assertEquals(8.0, DiffSolver.convert("8/2*2", 0), 1e-12);
		assertEquals(12.0, DiffSolver.convert("(1)*12", 0), 1e-12);
		assertEquals(1.0, DiffSolver.convert("-2+3", 0), 1e-12);
		assertEquals(-5.0, DiffSolver.convert("-(2+3)", 0), 1e-12);
		assertEquals(-6.0, DiffSolver.convert("2*(-3)", 0), 1e-12);
		assertEquals(1.0, DiffSolver.convert("((1+2)*3)-8", 0), 1e-12);
		assertEquals(3.0, DiffSolver.convert("+3", 0), 1e-12);
	}

	@Test
	public void functionsEvaluateTheirArguments() throws Exception {
		String[] functions = { "Sinh", "Cosh", "Tanh", "Sin-1", "Cos-1", "Tan-1", "Sin", "Cos", "Tan", "Log", "ln", "e" };
		double a = 0.5;
		double[] expected = { Math.sinh(a), Math.cosh(a), Math.tanh(a), Math.asin(a), Math.acos(a), Math.atan(a), Math.sin(a), Math.cos(a), Math.tan(a), Math.log10(a), Math.log(a), Math.exp(a) };
		for (int i = 0; i < functions.length; i++) {
			// Each function is checked with a literal argument and with an expression argument.
			// Log is base 10, ln is natural and e is the exponential.
			assertEquals(functions[i], expected[i], DiffSolver.convert(functions[i] + "(0.5)", 0), 1e-12);
			assertEquals(functions[i], expected[i], DiffSolver.convert(functions[i] + "(0.25*2)", 0), 1e-12);
		}
		assertEquals(1.0 + Math.sin(1), DiffSolver.convert("1+Sin(1)", 0), 1e-12);
		// NaN and infinity come back as values; nothing is thrown.
		assertTrue(Double.isNaN(DiffSolver.convert("ln(-1)", 0)));
		assertTrue(Double.isInfinite(DiffSolver.convert("1/0", 0)));
	}

	@Test
	public void workGivesErrorForANumberThatDoesNotParse() {
		// "abc" fails to parse, giving "Error" with no equation text.
		Result result = Work.Calculate(null, "X", "abc", "1", "0", "0");
		assertEquals("Error", result.get_msg());
		assertNull(result.get_eq());
	}
}
