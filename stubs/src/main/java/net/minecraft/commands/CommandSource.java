// Stand-in for net.minecraft.commands.CommandSource (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

/** Who receives a command's feedback. */
public interface CommandSource {
    /** Receives nothing. */
    CommandSource NULL = new CommandSource() {
        @Override
        public void sendSystemMessage(Component message) {
        }

        @Override
        public boolean acceptsSuccess() {
            return false;
        }

        @Override
        public boolean acceptsFailure() {
            return false;
        }

        @Override
        public boolean shouldInformAdmins() {
            return false;
        }
    };

    void sendSystemMessage(Component message);

    boolean acceptsSuccess();

    boolean acceptsFailure();

    boolean shouldInformAdmins();
}
