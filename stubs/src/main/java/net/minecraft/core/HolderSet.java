// Stand-in for net.minecraft.core.HolderSet (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;
import net.minecraft.tags.TagKey;

/** An ordered set of holders: a plain list ({@link Direct}) or a tag's contents ({@link Named}). */
public interface HolderSet<T> extends Iterable<Holder<T>> {
    abstract class ListBacked<T> implements HolderSet<T> {
        protected abstract List<Holder<T>> contents();

        @Override
        public Iterator<Holder<T>> iterator() {
            return contents().iterator();
        }
    }

    /** The contents of one tag; {@link MappedRegistry} fills it from the tag files. */
    class Named<T> extends ListBacked<T> {
        private final HolderOwner<T> owner;
        private final TagKey<T> key;
        private List<Holder<T>> contents = List.of();

        Named(HolderOwner<T> owner, TagKey<T> key) {
            this.owner = owner;
            this.key = key;
        }

        void bind(List<Holder<T>> contents) {
            this.contents = List.copyOf(contents);
        }

        @Override
        protected List<Holder<T>> contents() {
            return contents;
        }

        @Override
        public String toString() {
            return "NamedSet(" + key + ")[" + contents + "]";
        }
    }
}
