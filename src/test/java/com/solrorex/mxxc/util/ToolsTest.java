/*
 * Runs one test that feeds each Tools helper fixed inputs and compares the results with known
 * outputs.
 */
package com.solrorex.mxxc.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ToolsTest {

	@Test
	public void toolsFollowTheirStatedRules() {
		assertEquals("", Tools.ValidString(" null "));
		assertEquals("", Tools.ValidString("undefined"));
		assertEquals("a", Tools.ValidString(" a "));
		assertTrue(Tools.contains(new Object[] { 1, 2 }, "2"));
		assertFalse(Tools.contains(new Object[] { "1" }, null));
		assertEquals("01", Tools.ValidDmCode("01|Name"));
		assertEquals(Integer.valueOf(0), Tools.ValidIntegerObject(null));
		assertNull(Tools.ValidIntegerObject("x"));
		// A negative number gives 0, not the number itself.
		assertEquals(Integer.valueOf(0), Tools.ValidInteger("-5"));
		assertEquals(Integer.valueOf(12), Tools.ValidInteger("12"));
		// 2.5 rounded to 0 places gives 3.0, so halves round up; a null scale gives 0.0.
		assertEquals(Double.valueOf(3.0), Tools.formatDouble(2.5, 0));
		assertEquals(Double.valueOf(0.0), Tools.formatDouble(2.5, null));
		// 12345 / 10000 = 1.2345, which is 1.23 at 2 places.
		assertEquals(Double.valueOf(1.23), Tools.yuanToWan(12345d, 2));
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Tools.getMD5("abc"));
		// The trailing zero of 1234.50 is dropped, so the text is "1,234.5".
		assertEquals("1,234.5", Tools.insertComma(1234.50, 2));
		// Byte -1 is 0xff and prints as unsigned; 5 is padded to two digits.
		assertEquals("ff", Tools.hexByte((byte) -1));
		assertEquals("05", Tools.hexByte((byte) 5));
		assertEquals("ba_bb", Tools.formatForString("<b>a+b</b>"));
		String id = Tools.UUID16String();
		// The id is passed as the message, so a failing value is shown; it must be 16 digits
		// starting with 1.
		assertTrue(id, id.matches("1[0-9]{15}"));
	}
}
