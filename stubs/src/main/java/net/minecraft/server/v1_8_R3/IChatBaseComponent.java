// Stand-in for Spigot 1.8.8 internals (see README, stubs/): only what the action bar of OneLine casts to.
package net.minecraft.server.v1_8_R3;

import com.google.gson.JsonParser;

public interface IChatBaseComponent {

	String getText();

	class ChatSerializer {

		/**
		 * Only the top-level text is kept, unlike the real serializer, which keeps the whole
		 * component.
		 */
		public static IChatBaseComponent a(String json) {
			String text = JsonParser.parseString(json).getAsJsonObject().get("text").getAsString();
			return () -> text;
		}
	}
}
