// Stand-in for FML's InterModEnqueueEvent: the phase in which mods send each other messages.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class InterModEnqueueEvent extends Event implements IModBusEvent {
}
