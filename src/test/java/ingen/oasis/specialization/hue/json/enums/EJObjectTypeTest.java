/*
 * Checks each EJObjectType case against one value. A parameterized test passes every row of
 * values() through getStringValue and through getJObject under the EOrder.NOTES key, then compares
 * the text and the serialized JSON. A second test checks that a value of the wrong class throws
 * ClassCastException rather than being converted.
 */
package ingen.oasis.specialization.hue.json.enums;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import ingen.oasis.specialization.hue.json.objects.transactions.orders.EOrder;

import java.math.BigDecimal;
import java.util.stream.Stream;

import norian.json.JObject;
import norian.util.DateUtil;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

/** The JSON order field types: each type's text and JSON value (json/Main's random order is built from them). */
class EJObjectTypeTest {
	/**
	 * Each row holds the type, the value, the expected text and the expected JSON. The PERCENTAGE
	 * row shows rounding: 0.12545 becomes 0.13. The last row shows that a null DATE gives empty
	 * text and an empty JSON string, not a JSON null.
	 */
	static Stream<Arguments> values() {
		return Stream.of(
				Arguments.of(EJObjectType.STRING, "a \"b\"", "a \"b\"", "{\"NOTES\":\"a \\\"b\\\"\"}"),
				Arguments.of(EJObjectType.BIGDECIMAL, new BigDecimal("1234.5600"), "1234.5600", "{\"NOTES\":1234.5600}"),
				// a percentage to 2 significant digits, a dollar amount to cents, half up
				Arguments.of(EJObjectType.PERCENTAGE, new BigDecimal("0.12545"), "0.13", "{\"NOTES\":0.13}"),
				Arguments.of(EJObjectType.DOLLARAMOUNT, new BigDecimal("12345.67"), "12345.67", "{\"NOTES\":12345.67}"),
				Arguments.of(EJObjectType.INTEGER, 42, "42", "{\"NOTES\":42}"),
				Arguments.of(EJObjectType.DATE, DateUtil.parseToDatabaseStandard("2026-12-15 10:20:30"), "2026-12-15 10:20:30", "{\"NOTES\":\"2026-12-15 10:20:30\"}"),
				Arguments.of(EJObjectType.COMPLEX, new JObject("{\"a\":1}"), "{\"a\":1}", "{\"NOTES\":{\"a\":1}}"),
				Arguments.of(EJObjectType.DATE, null, "", "{\"NOTES\":\"\"}"));
	}

	@ParameterizedTest
	@MethodSource("values")
	void typeGivesTextAndJSON(EJObjectType type, Object value, String strText, String strJSON) {
		assertEquals(strText, type.getStringValue(value));
		assertEquals(strJSON, type.getJObject(EOrder.NOTES, value).getJSON());
	}

	@Test
	void valueOfAnotherClassIsRefused() {
		// what stopped json/Main at its first date field before it had a DATE case
		assertThrows(ClassCastException.class, () -> EJObjectType.DATE.getObjectValue(new Object()));
		// A String is not converted for INTEGER: the cast fails even though "42" would parse as a
		// number.
		assertThrows(ClassCastException.class, () -> EJObjectType.INTEGER.getStringValue("42"));
	}
}
