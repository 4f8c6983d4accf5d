// Stand-in for FML's InterModComms: messages one mod sends another during the enqueue phase.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Stream;

public class InterModComms {

    private static final List<IMCMessage> MESSAGES = new ArrayList<>();

    public static synchronized boolean sendTo(String senderModId, String modId, String method, Supplier<?> thing) {
        MESSAGES.add(new IMCMessage(senderModId, modId, method, thing));
        return true;
    }

    /** Takes (and removes) the messages sent to the mod. */
    public static synchronized Stream<IMCMessage> getMessages(String modId) {
        List<IMCMessage> taken = MESSAGES.stream().filter(m -> m.modId().equals(modId)).toList();
        MESSAGES.removeAll(taken);
        return taken.stream();
    }

    public record IMCMessage(String senderModId, String modId, String method, Supplier<?> messageSupplier) {
    }
}
