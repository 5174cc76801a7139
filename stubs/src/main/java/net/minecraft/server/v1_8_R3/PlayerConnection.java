// Stand-in for Spigot 1.8.8 internals (see README, stubs/): only what the action bar of OneLine casts to.
package net.minecraft.server.v1_8_R3;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;

public class PlayerConnection {

	private final String name;

	public PlayerConnection(String name) {
		this.name = name;
	}

	/**
	 * Chat type 2 shows above the hotbar: the action bar.
	 */
	public void sendPacket(Packet packet) {
		// Any other packet type throws here, while the real connection sends every packet.
		PacketPlayOutChat chat = (PacketPlayOutChat) packet;
		CraftServer.print(name + (chat.b == 2 ? " actionbar" : ""), chat.a.getText());
	}
}
