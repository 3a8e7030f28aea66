/*
 * Listens on the game event bus for command registration and hands the dispatcher to LMCommands,
 * which builds the whole command tree.
 */
package com.IxteVik.LinguaMundi.commands;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber(modid = "lingua_mundi")
public final class CommandEvents {

    private CommandEvents() {
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        LMCommands.register(event.getDispatcher());
    }
}
