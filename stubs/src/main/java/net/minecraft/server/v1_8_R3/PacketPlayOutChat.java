// Stand-in for Spigot 1.8.8 internals (see README, stubs/): only what the action bar of OneLine casts to.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutChat implements Packet {

	final IChatBaseComponent a;
	final byte b;

	public PacketPlayOutChat(IChatBaseComponent a, byte b) {
		this.a = a;
		this.b = b;
	}
}
