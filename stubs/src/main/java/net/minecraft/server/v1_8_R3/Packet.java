// Stand-in for Spigot 1.8.8 internals (see README, stubs/): only what the action bar of OneLine casts to.
package net.minecraft.server.v1_8_R3;

public interface Packet {
}
