// Stand-in for FML's InterModProcessEvent: the phase in which mods read the messages sent to them.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class InterModProcessEvent extends Event implements IModBusEvent {
}
