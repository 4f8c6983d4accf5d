// Stand-in for Mekanism's PacketUtils: one process holds both sides, so a packet "sent" is handled at once.
package mekanism.common.network;

import mekanism.common.network.to_server.PacketGuiInteract;

public class PacketUtils {

    private PacketUtils() {
    }

    public static void sendToServer(PacketGuiInteract packet) {
        packet.handle();
    }
}
