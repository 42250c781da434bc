/*
 * Tests the HTML rendering of bus messages. Values are HTML-escaped, and values under password
 * keys show as ***, even inside a nested map, while the payload itself keeps the real value.
 */
package de.selsavel.server.communication;

import static org.junit.jupiter.api.Assertions.*;

import de.selsavel.server.communication.GlobalMessage.InfoMsgType;

import java.util.Map;

import org.junit.jupiter.api.Test;

class AuthBusMessageTest {

	@Test
	void mapMessageEscapesAndMasksPasswords() {
		MapAuthBusMessage msg = MapAuthBusMessage.create(InfoMsgType.Connect).set("host", "<a&b>")
				.set("userPassword", "secret").set("login", Map.of("password", "x"));

		// The opening brace of a nested map is rendered as &#123;.
		assertEquals("<b><i>Connect</i></b> ~ <b>host</b>: &lt;a&amp;b&gt;; <b>userPassword</b>: ***; "
				+ "<b>login</b>: &#123;password=***}", msg.toHtml());
		assertEquals("secret", msg.getPayload().get("userPassword"));
	}

	@Test
	void objectMessageEscapesPayload() {
		assertEquals("&quot;x&quot; &lt; y", ObjectAuthBusMessage.create(InfoMsgType.Info, "\"x\" < y").toHtml());
	}

	@Test
	void messageWithoutPayloadRendersNull() {
		// A message without a payload renders as null in italics.
		assertEquals("<i>null</i>", new AuthBusMessage<String>(InfoMsgType.Fail).toHtml());
	}
}
