// Stand-in for net.neoforged.neoforge.client.event.InputEvent (NeoForge 21.1), written for this project's build and runs.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/** Raw input events, posted on the game bus. */
public abstract class InputEvent extends Event {
    protected InputEvent() {
    }

    /** The mouse wheel turned; cancelling it keeps it from the game. */
    public static class MouseScrollingEvent extends InputEvent implements ICancellableEvent {
        private final double scrollDeltaX;
        private final double scrollDeltaY;
        private final double mouseX;
        private final double mouseY;

        /**
         * This stub drops the button flags, which NeoForge exposes through isLeftButtonDown.
         */
        public MouseScrollingEvent(double scrollDeltaX, double scrollDeltaY, boolean leftDown, boolean middleDown,
                                   boolean rightDown, double mouseX, double mouseY) {
            this.scrollDeltaX = scrollDeltaX;
            this.scrollDeltaY = scrollDeltaY;
            this.mouseX = mouseX;
            this.mouseY = mouseY;
        }

        public double getScrollDeltaY() {
            return scrollDeltaY;
        }
    }
}
